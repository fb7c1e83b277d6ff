/*
 * Receives the outcome of a page render. A successful render of the expected page number hands
 * both the new and the old bitmap to RenderCoroutine on the main dispatcher. Any other outcome
 * returns the old bitmap to BitmapPool or recycles it.
 */
package app.pdf.viewer

import android.graphics.Bitmap
import app.binding.PageHolder
import app.cache.BitmapPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BitmapReleaseCallback(
    val number: Int, val bitmap: Bitmap,
    val holder: PageHolder, val vHolder: PageViewHolder
) : (Boolean, Int, Bitmap) -> Unit {

    override fun invoke(success: Boolean, pageNumber: Int, newBitmap: Bitmap) {
        if (success && pageNumber == number) {
            CoroutineScope(Dispatchers.Main).launch {
                RenderCoroutine(holder, newBitmap, bitmap, vHolder)
            }
        } else if (!bitmap.isRecycled) {
            // The pool size is capped relative to the maximum heap; beyond that the bitmap is recycled.
            synchronized(BitmapPool.pool) {
                // With a 256 MiB heap, the cap is 268435456 / 1024 / 20480 = 12 bitmaps after
                // truncation.
                if (BitmapPool.pool.size < (Runtime.getRuntime().maxMemory() / 1024 / (80 * 256)).toInt()) {
                    BitmapPool.pool.add(bitmap)
                } else {
                    bitmap.recycle()
                }
            }
        }
    }
}
