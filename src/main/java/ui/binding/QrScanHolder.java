package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbeno.camera.QrScanView;

/**
 * View holder for QR code scanner view.
 */
public final class QrScanHolder {

    public final ConstraintLayout root;
    public final QrScanView scanView;

    public QrScanHolder(ConstraintLayout constraintLayout, QrScanView qrScanView) {
        this.root = constraintLayout;
        this.scanView = qrScanView;
    }

    /** Binds fragment_scan_qr: its root and the scanner in it. */
    public static QrScanHolder bind(View view) {
        return new QrScanHolder((ConstraintLayout) view, view.findViewById(com.evbeno.R.id.qrScanView));
    }
}
