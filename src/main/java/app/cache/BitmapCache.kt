package app.cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * maxSize must use the same kilobyte unit; bitmaps under 1024 bytes count as zero.
 */
class BitmapCache(maxSize: Int) : LruCache<Int, Bitmap>(maxSize) {
    // Entries are measured in kilobytes.
    override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount / 1024
}
