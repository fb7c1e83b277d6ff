package storage.picker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.m_2
import app.consent.BaseDialogFragment
import app.helpers.StoreLinks
import e.e_2
import e.g_2
import N7.FilePickerDialogBinding

class FilePickerFragment : BaseDialogFragment() {
    private var binding: FilePickerDialogBinding? = null
    /**
     * Both launchers are created during construction, before R launches the permission request.
     */
    val permissionLauncher : m_2 =
        U(FilePickerCallback(this, 0), e_2()) as m_2
    val filePickerLauncher : m_2 =
        U(FilePickerCallback(this, 1), g_2()) as m_2

    /**
     * Must be set before the picker returns a URI.
     */
    lateinit var uploadFileListener: (Uri) -> Unit

    companion object {
        fun updateButtonVisibility(
            filePicker: FilePickerFragment,
            which: Int,
        ) {
            // Bit 1 hides the first button and bit 2 hides the second. So 0 shows both and 3 hides
            // both.
            val showFilePicker = (which and 1) == 0
            val showCamera = (which and 2) == 0
            // Throws if called before G has set the binding.
            filePicker.binding!!.first.visibility = if (showFilePicker) View.VISIBLE else View.GONE
            filePicker.binding!!.second.visibility = if (showCamera) View.VISIBLE else View.GONE
        }
    }

    override fun G(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FilePickerDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun R(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.R(view, savedInstanceState)
        e1?.setCanceledOnTouchOutside(true)
        // Both buttons stay hidden until the permission result chooses what to show.
        updateButtonVisibility(this, 3)
        permissionLauncher.a(StoreLinks.PermissionLists.legacyStoragePermissions)
    }

}
