/*
 * Shows the videos from the folder passed as a navigation argument in a player and in a selectable
 * list, and lets the user act on the ones picked. loadVideos fills the shared videos list from the
 * folder, hands it to the player and the adapter, and then notifies the RouteViewModel. setupViews
 * observes the view model's export and upload state and wires the select-all box, while
 * updateSummary keeps the count text and the action button in step with the adapter's selection.
 * The lifecycle methods release the player when the screen pauses or stops, and restart the first
 * item on resume. Companion helpers take the fragment as a parameter, so outside callbacks can
 * show the delete dialog or switch between loading and content by bitmask.
 */
package com.evbeno.videos.fragment

import adapter.VideoListAdapter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import app.download.wifi.DialogCallback
import app.download.wifi.ExportResultHandler
import callbacks.FolderPathProvider
import app.download.wifi.OrientationLockAction
import app.download.wifi.CreateErrorDialogAction
import androidx.activity.result.contract.ActivityResultContracts
import app.logging.logTag
import app.helpers.TextUtils2
import app.download.wifi.FunctionObserver
import app.download.wifi.SelectAllCheckListener
import app.download.wifi.VideoFinishCallback
import app.download.wifi.VideoResultCallback
import com.evbeno.user.core.App
import com.evbeno.videos.R
import com.evbeno.videos.activity.ScanQrActivity
import app.video.FinishVideoBinding
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import java.io.File
import kotlinx.coroutines.Job
import app.videos.ui.ClickHandler
import app.videolist.VideoModel
import onboarding.AnimationFragment
import app.anim.RecyclerItemAnimator
import app.video2.RouteViewModel

class FinishVideoFragment : BaseFragment() {

    lateinit var viewRoot: ConstraintLayout
    /**
     * Holds the view binding only between onCreateView and onDestroyView; onDestroyView sets it
     * back to null.
     */
    private var _binding: FinishVideoBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so
     * callbacks that may outlive the view must not touch it.
     */
    val binding get() = _binding!!

    lateinit var videoFolder: File

    /**
     * Must be assigned before showExitDialog runs, because reading a lateinit property that was
     * never set throws.
     */
    lateinit var scope: Job
    var lastUpdateTime = 0L
    private var pendingPath: String? = null

    /**
     * Gets one entry per file in the folder, in the order listFiles returns them. The player
     * indices and the list rows follow that same order.
     */
    val videos = ArrayList<VideoModel>()

    /**
     * Registered while the fragment is being constructed, as AndroidX requires that
     * registerForActivityResult be called before the fragment is created.
     */
    val scanLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), VideoResultCallback(this, 1)::onActivityResult)
    private val args: FolderPathProvider by navArgs()
    val adapter: VideoListAdapter = VideoListAdapter(DialogCallback(this, 3))
    val viewModel: RouteViewModel by viewModels()
    /**
     * Created by lazy on first access, so the dismiss calls in showExitDialog and
     * showConfirmDialog also create it if it was never shown.
     */
    val progressDialog: AnimationFragment by lazy(CreateErrorDialogAction(this))

    /** Where the export put the videos, once it ran. */
    var downloadedVideoFolder: String? = null


    /**
     * These three texts are copied into the player's date, from and to labels each time
     * setFullscreen runs. They stay empty until something assigns them.
     */
    var dateText = ""
    var fromText = ""
    var toText = ""


    val selectedItems = arrayListOf<File>()


    /**
     * Se crea el view para la vista
     */
    override
    fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FinishVideoBinding.inflate(inflater, parent, false)
        viewRoot = _binding!!.root
        return viewRoot
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.releasePlayer()
    }

    /**
     * Plays the first video again only when loadVideos has found at least one file; with an empty
     * list the player is left alone.
     */
    override fun onResume() {
        super.onResume()

        if (videos.isNotEmpty()) binding.videoView.playItemAt(0)
    }

    /**
     * Also releases the player on stop, not only on pause, so the player is released on both paths
     * away from the screen.
     */
    override fun onStop() {
        super.onStop()

        binding.videoView.releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun setupViews() {
        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again when it is recreated.
        viewModel.exportResult.observe(viewLifecycleOwner, FunctionObserver(1, ExportResultHandler(this)))
        viewModel.uploadState.observe(viewLifecycleOwner, FunctionObserver(1, VideoFinishCallback(this, 1)))
        binding.content.cbSelectAll.setOnCheckedChangeListener(SelectAllCheckListener(binding, this))
        // Runs once at setup, before any selection exists, so the count starts at zero selected
        // and the action button starts disabled.
        updateSummary()
    }

    /**
     * Always dismisses the progress dialog first. It then shows the exit warning only while scope
     * is not cancelled, so a cancelled job closes the dialog and shows nothing.
     */
    fun showExitDialog() {
        progressDialog.dismiss()
        if (scope.isCancelled) return


        showDialog(
            SingleButtonDialogFragment.newInstance(
                InfoDialog(
                    R.drawable.warning_icon,
                    getString(R.string.exit_message_title),
                    getString(R.string.exit_message)
                ),
                OneButton(
                    getCleanString(R.string.exit),
                    DialogCallback(this, 2)
                )
            )
        )
    }

    fun setFullscreen(isFullscreen: Boolean) {
        with(binding) {
            // Fullscreen hides the scroll area, the action button and the host activity's toolbar,
            // which leaves only the player on screen.
            scrollView.visibility = if (isFullscreen) View.GONE else View.VISIBLE
            actionButton.visibility = if (isFullscreen) View.GONE else View.VISIBLE
            with(videoView) {
                tvDate.text = dateText
                tvFrom.text = fromText
                tvTo.text = toText

                // The cast throws if the fragment is hosted by any activity other than
                // ScanQrActivity.
                val activity = this@FinishVideoFragment.activity as ScanQrActivity
                activity.binding.toolbar.visibility = if (isFullscreen) View.GONE else View.VISIBLE

                if (isFullscreen) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    val params = layoutParams
                    // Leaving fullscreen sets a fixed height of 200 dp converted to pixels. For
                    // example, at a display density of 2.0 this gives 400 px.
                    params.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        200f,
                        App.getInstance().resources.displayMetrics
                    ).toInt()
                    requestLayout()
                }
            }
        }
    }

    /**
     * Reads the folder from the navigation argument. If listFiles returns null (the path is not a
     * directory, or an I/O error occurs) or an empty array, it logs and returns, leaving the
     * player, the list and the view model untouched.
     */
    fun loadVideos() {
        videoFolder = File(args.folderPath)
        val files = videoFolder.listFiles()

        if (files.isNullOrEmpty()) {
            Log.e(logTag(this), "folder vacío")
            return
        }
        for (file in videoFolder.listFiles()!!) {
            videos.add(VideoModel(file))
        }



        // Convertir rutas a Uri
        val videoUris = videos.map { Uri.fromFile(it.videoFile) }

        // Configurar el reproductor
        binding.videoView.setVideos(ArrayList(videoUris))
        binding.videoView.setOnFullScreenClickListener(OrientationLockAction(this, 0))
        binding.videoView.setOnExitFullscreenClickListener(OrientationLockAction(this, 1))
        binding.actionButton.setOnClickListener(ClickHandler(this, 3))

        // Cargar la lista de videos
        adapter.submitList(videos)
        with(binding.content.rvVideos) {
            adapter = this@FinishVideoFragment.adapter
            setHasFixedSize(true)
            itemAnimator = RecyclerItemAnimator()
        }

        // Called only after the player and list are populated, and never for an empty folder; the
        // export button is enabled then, once the disabled state has asked for the videos.
        viewModel.publishVideos()
        viewModel.reset()
    }

    /**
     * Formats the selected count against the total, for example "2" and "5" when two of five
     * videos are picked, and strips the HTML from the resulting string. It also enables the action
     * button only while at least one video is selected.
     */
    fun updateSummary() {
        binding.content.tvSelectedCount.text = TextUtils2.stripHtml(
            viewRoot.context.getString(
                R.string.video_count_selected,
                adapter.getSelectedVideos().size.toString(),
                videos.size.toString()
            )
        )

        binding.actionButton.isEnabled = adapter.getSelectedVideos().isNotEmpty()

    }


    /**
     * Any orientation other than landscape, including portrait and undefined, leaves fullscreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        setFullscreen(isLandscape)
    }

    companion object {


        /**
         * Takes the fragment as a parameter so callers outside it can trigger the dialog. It
         * closes the progress dialog before showing the delete warning, and the single button's
         * click goes to DialogCallback with code 0.
         */
        fun showConfirmDialog(self: FinishVideoFragment) {
            self.progressDialog.dismiss()
            self.showDialog(
                SingleButtonDialogFragment.newInstance(
                    InfoDialog(
                        R.drawable.trash_icon,
                        self.getString(R.string.delete_message_title),
                        self.getString(R.string.delete_message)
                    ),
                    OneButton(
                        self.getCleanString(R.string.exit),
                        DialogCallback(self, 0)
                    )
                )
            )

        }

        /**
         * Reads two bits of mask, where a clear bit means visible. Bit 0 controls the loading
         * overlay and spinner, and bit 1 controls the player and all content views. For example,
         * mask 0 shows everything, mask 1 shows only the content, mask 2 shows only the loading
         * views, and mask 3 hides all of them.
         */
        fun updateVisibility(self: FinishVideoFragment, mask: Int) {
            val show  = (mask and 0b01) == 0
            val isPlaying = (mask and 0b10) == 0
            with(self.binding) {
                loadingOverlay.visibility = if (show) View.VISIBLE else View.GONE
                loading.visibility = if (show) View.VISIBLE else View.GONE

                // Video Player (se oculta/muestra según el segundo bit)
                videoView.visibility = if (isPlaying) View.VISIBLE else View.GONE

                with(content) {
                    root.visibility = if (isPlaying) View.VISIBLE else View.GONE
                    tvGridTitle.visibility = if (isPlaying) View.VISIBLE else View.GONE
                    tvDivider.visibility = if (isPlaying) View.VISIBLE else View.GONE
                    tvHeader.visibility = if (isPlaying) View.VISIBLE else View.GONE

                    tvReminder.visibility = if (isPlaying) View.VISIBLE else View.GONE
                    tvReminderText.visibility = if (isPlaying) View.VISIBLE else View.GONE
                    tvGuide.visibility = if (isPlaying) View.VISIBLE else View.GONE
                    tvSelectionText.visibility = if (isPlaying) View.VISIBLE else View.GONE
                    tvSubtitle.visibility = if (isPlaying) View.VISIBLE else View.GONE

                    rvVideos.visibility = if (isPlaying) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
