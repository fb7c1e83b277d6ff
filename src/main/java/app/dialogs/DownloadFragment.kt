package app.dialogs

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.consent.BaseDialogFragment
import com.evbeno.selflink.R
import ui.binding.CardHolder
import ui.binding.ProgressBinding

/**
 * Downloads url into downloadDirectory (under the app's external files) through the system's
 * DownloadManager and shows its progress (read every 300 ms, and when the system says the download
 * is complete). Cancel asks once more, then removes the download. When it
 * is done, its button hands the download id to acceptFinishButtonCallback; when there is no room
 * for it, the button runs noMemoryCancelButtonCallback; another failure only closes.
 */
class DownloadFragment : BaseDialogFragment() {

    var url: String = ""
    var downloadDirectory: String = ""
    var acceptFinishButtonCallback: Any? = null
    var noMemoryCancelButtonCallback: Any? = null
    var downloadId: Long = 0L
    lateinit var viewRoot: View
    var binding: CardHolder? = null

    private val handler = Handler(Looper.getMainLooper())
    private val poll = Runnable { update() }
    private val completed = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) update()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewRoot = inflater.inflate(R.layout.dialog_download, container, false)
        binding = CardHolder(viewRoot as LinearLayout, ProgressBinding.bind(viewRoot), null, null)
        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = binding!!.firstView as ProgressBinding
        progress.tvCancelDownload.setOnClickListener(CancelDownloadClickListener(binding!!))
        progress.tvConfirmCancelDownload.setOnClickListener(DownloadDialogClickListener(this, 0))
        if (downloadId == 0L) {
            val name = url.substringAfterLast('/').substringBefore('?')
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setDestinationInExternalFilesDir(view.context, null, "$downloadDirectory/$name")
            downloadId = downloadManager().enqueue(request)
        }
        ContextCompat.registerReceiver(view.context, completed, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
        handler.post(poll)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(poll)
        viewRoot.context.unregisterReceiver(completed)
        super.onDestroyView()
    }

    private fun downloadManager() = viewRoot.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** Reads the download's state every 300 ms until it has ended. */
    private fun update() {
        val progress = binding?.firstView as ProgressBinding? ?: return
        downloadManager().query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
            if (!cursor.moveToFirst()) return
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            val done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val percent = if (total > 0) (done * 100 / total).toInt() else 0
            progress.progressBar.progress = percent
            progress.tvProgress.text = "$percent %"
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    progress.progressBar.progress = 100
                    progress.tvProgress.text = "100 %"
                    ended(progress, DownloadDialogClickListener(this, 1), null)
                }
                DownloadManager.STATUS_FAILED -> {
                    val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                    if (reason == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                        ended(progress, DownloadDialogClickListener(this, 3), getString(R.string.selflink_no_memory))
                    } else {
                        ended(progress, DownloadDialogClickListener(this, 2), getString(R.string.send_file_error_title))
                    }
                }
                else -> {
                    handler.removeCallbacks(poll)
                    handler.postDelayed(poll, 300)
                }
            }
        }
    }

    private fun ended(progress: ProgressBinding, action: View.OnClickListener, message: String?) {
        progress.tvCancelDownload.visibility = View.GONE
        progress.tvConfirmCancelDownload.visibility = View.GONE
        progress.tvMessage.visibility = if (message != null) View.VISIBLE else View.GONE
        progress.tvMessage.text = message
        progress.btnFinish.visibility = View.VISIBLE
        progress.btnFinish.setOnClickListener(action)
    }
}
