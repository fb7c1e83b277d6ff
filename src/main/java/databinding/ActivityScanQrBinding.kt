package databinding

/** The scanner host's binding, under the name ScanQrActivity uses. */
typealias ActivityScanQrBinding = app.video.ScanQrBinding
