package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbeno.camera.QrScanView;

/**
 * View holder for QR code scanner view.
 */
public final class QrScanHolder {

    public final QrScanView scanView;

    /**
     * Only the scan view is stored. The root layout is dropped.
     */
    public QrScanHolder(ConstraintLayout constraintLayout, QrScanView qrScanView) {
        this.scanView = qrScanView;
    }
}
