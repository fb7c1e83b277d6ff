package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbeno.selflink.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of dialog_download: the progress, its text, the cancel text and its confirmation, the
 * message of a failed download and the finish button.
 */
public final class ProgressBinding {
    public final LinearLayout root;
    public final ProgressBar progressBar;
    public final TextView tvProgress;
    public final TextView tvCancelDownload;
    public final TextView tvConfirmCancelDownload;
    public final TextView tvMessage;
    public final MaterialButton btnFinish;

    private ProgressBinding(View view) {
        root = (LinearLayout) view;
        progressBar = view.findViewById(R.id.downloadProgress);
        tvProgress = view.findViewById(R.id.tvProgress);
        tvCancelDownload = view.findViewById(R.id.tvCancelDownload);
        tvConfirmCancelDownload = view.findViewById(R.id.tvConfirmCancelDownload);
        tvMessage = view.findViewById(R.id.tvDownloadMessage);
        btnFinish = view.findViewById(R.id.btnFinishDownload);
    }

    public static ProgressBinding bind(View view) {
        return new ProgressBinding(view);
    }
}
