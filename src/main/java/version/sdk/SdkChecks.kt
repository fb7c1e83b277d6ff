package version.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

/**
 * Checks on the platform release and on the SDK extension versions.
 */
object SdkChecks {

    /**
     * SdkExtensions exists only from API 30 (R); each query is guarded so loading this object on
     * older releases does not fail.
     */
    init {
        // Queries the extension versions once when the object is loaded
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionQuery.requireExtensionVersion(Build.VERSION_CODES.R)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionQuery.requireExtensionVersion(Build.VERSION_CODES.S)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionQuery.requireExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionQuery.requireExtensionVersion(1000000)
        }
    }

    /**
     * True on API 35 and later, or on a pre-release build whose codename is at least
     * "VanillaIceCream".
     */
    @JvmStatic
    val isAtLeastAndroid15: Boolean
        get() {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                return true
            }

            // A pre-release build still reports the previous SDK_INT, so the codename is checked;
            // released builds report "REL" and are excluded.
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val codename = Build.VERSION.CODENAME
                // Locale.ROOT keeps the case change independent of the device locale.
                // "VANILLAICECREAM" sorts after "UPSIDEDOWNCAKE" because 'V' > 'U'.
                if ("REL" != codename &&
                    codename
                        .uppercase(Locale.ROOT)
                        .compareTo(
                            "VanillaIceCream".uppercase(Locale.ROOT),
                        ) >= 0
                ) {
                    return true
                }
            }

            return false
        }

    object ExtensionQuery {
        @JvmStatic
        fun requireExtensionVersion(extension: Int) {
            SdkExtensions.getExtensionVersion(extension)
        }
    }

}
