/*
 * Runs a two-step file pick inside a dialog. When the view is created, it hides both buttons and
 * requests storage permissions. FilePickerCallback in mode 0 then opens the document picker, and
 * mode 1 passes the chosen URI to uploadFileListener. The binding is set in onCreateView and read
 * by updateButtonVisibility.
 */
package storage.picker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.consent.BaseDialogFragment
import app.helpers.StoreLinks
import N7.FilePickerDialogBinding

class FilePickerFragment : BaseDialogFragment() {
    private var binding: FilePickerDialogBinding? = null
    /**
     * Both launchers are created during construction, before onViewCreated launches the permission
     * request.
     */
    val permissionLauncher : ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), FilePickerCallback(this, 0)::onActivityResult)
    val filePickerLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FilePickerCallback(this, 1)::onActivityResult)

    /**
     * Must be assigned before a document is picked, because reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uploadFileListener: (Uri) -> Unit

    companion object {
        /**
         * Bit 0 of which hides the first view and bit 1 hides the second: 3 hides both, 2 hides
         * only the second, 1 hides only the first, and 0 hides neither.
         */
        fun updateButtonVisibility(
            filePicker: FilePickerFragment,
            which: Int,
        ) {
            val showFilePicker = (which and 1) == 0
            val showCamera = (which and 2) == 0
            // Throws if called before onCreateView has set the binding.
            filePicker.binding!!.first.visibility = if (showFilePicker) View.VISIBLE else View.GONE
            filePicker.binding!!.second.visibility = if (showCamera) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FilePickerDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        updateButtonVisibility(this, 3)
        // The result arrives in FilePickerCallback mode 0, which decides whether the picker opens.
        permissionLauncher.launch(StoreLinks.PermissionLists.storagePermissions)
    }

}
