/*
 * Rebuilds the document viewer's navigation arguments from a Bundle, requiring pdfName, url and
 * extension as non-null strings and canDownload as a boolean. Keys are checked in that order, so
 * the first one that is missing or null is the one named in the thrown IllegalArgumentException.
 */
package app.policy.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class DocumentViewFragmentArgs(
    val pdfName: String,
    val url: String,
    val extension: String,
    val canDownload: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentViewFragmentArgs {
            // Lets the Bundle unmarshal its values with this app's class loader.
            bundle.classLoader = DocumentViewFragmentArgs::class.java.classLoader
            // A key that is present but mapped to null throws, just as a missing key does, though
            // with a different message.
            if (bundle.containsKey("pdfName")) {
                val pdfName = bundle.getString("pdfName")
                    ?: throw IllegalArgumentException("Argument \"pdfName\" is marked as non-null but was passed a null value.")
                if (bundle.containsKey("url")) {
                    val url = bundle.getString("url")
                        ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                    if (bundle.containsKey("extension")) {
                        val extension = bundle.getString("extension")
                            ?: throw IllegalArgumentException("Argument \"extension\" is marked as non-null but was passed a null value.")
                        // Only the key's presence is checked here; getBoolean returns false when
                        // the stored value is not a boolean.
                        if (bundle.containsKey("canDownload")) {
                            return DocumentViewFragmentArgs(
                                pdfName = pdfName,
                                url = url,
                                extension = extension,
                                canDownload = bundle.getBoolean("canDownload"),
                            )
                        }
                        throw IllegalArgumentException("Required argument \"canDownload\" is missing and does not have an android:defaultValue")
                    }
                    throw IllegalArgumentException("Required argument \"extension\" is missing and does not have an android:defaultValue")
                }
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            throw IllegalArgumentException("Required argument \"pdfName\" is missing and does not have an android:defaultValue")
        }
    }
}
