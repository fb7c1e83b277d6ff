/*
 * Rebuilds the documents screen's navigation arguments from a Bundle: fromBundle reads a Documents
 * value under "documents" and a String under "mainDriver", and throws IllegalArgumentException
 * when either key is absent or holds null.
 */
package app.policy.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evbeno.insurancepolicy.usecase.model.Documents
import java.io.Serializable

data class DocumentFragmentArgs(
    val documents: Documents,
    val mainDriver: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the Documents value with this
            // app's classes rather than the system loader.
            bundle.classLoader = DocumentFragmentArgs::class.java.classLoader
            if (bundle.containsKey("documents")) {
                // Documents must be Parcelable or Serializable to be stored in a Bundle; otherwise
                // this throws before anything is read.
                if (!Parcelable::class.java.isAssignableFrom(Documents::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Documents::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Documents::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                val documents = bundle.get("documents") as Documents?
                    ?: throw IllegalArgumentException("Argument \"documents\" is marked as non-null but was passed a null value.")
                if (bundle.containsKey("mainDriver")) {
                    val mainDriver = bundle.getString("mainDriver")
                        ?: throw IllegalArgumentException("Argument \"mainDriver\" is marked as non-null but was passed a null value.")
                    return DocumentFragmentArgs(documents, mainDriver)
                }
                throw IllegalArgumentException("Required argument \"mainDriver\" is missing and does not have an android:defaultValue")
            }
            // Keys are checked in order, so when both are missing the error names "documents", not
            // "mainDriver".
            throw IllegalArgumentException("Required argument \"documents\" is missing and does not have an android:defaultValue")
        }
    }
}
