/* Stand-in for com.google.mlkit.vision.barcode.BarcodeScannerOptions of ML Kit (see BarcodeScanning.java). */
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int more : moreFormats) formats |= more;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }

    final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }
}
