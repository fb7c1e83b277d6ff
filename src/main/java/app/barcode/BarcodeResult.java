/*
 * Read-only accessors for one decoded barcode: its raw value, its location as corner points and a
 * bounding rectangle, numeric type and format codes, and extras.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import process.BarcodeExtras;

/**
 * Represents a barcode result.
 */
public interface BarcodeResult {
    String getRawValue();
    Point[] getCornerPoints();
    int getValueType();
    int getFormat();
    Rect getBoundingBox();
    BarcodeExtras getExtras();
}
