/*
 * Lists one PageViewHolder per page reported by the renderer and resolves each page's size when
 * that page is bound. A known size is applied at once, and an unknown one is loaded on the IO
 * dispatcher by LoadPageCoroutine, which receives the same callback. Holders keep a reference to
 * this adapter, so inside with(holder) both adapter and holder.adapter point here.
 */
package app.pdf.viewer

import android.content.Context
import android.graphics.Rect
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PageHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfPageAdapter(
    val context: Context?, val renderer: PageRenderer,
    val pageSpacing: Rect, val showLoading: Boolean
) : RecyclerView.Adapter<PageViewHolder>() {

    override fun getItemCount(): Int = renderer.pageCount()

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        with(holder) {
            binding.progress.target.visibility = if (holder.adapter.showLoading) View.VISIBLE else View.GONE
            // Besides setting the holder's pageSize, each reported size replaces placeholderSizes,
            // so the most recently sized page sets the placeholder.
            val callback: (Size) -> Unit = { originalSize ->
                pageSize = originalSize
                adapter.renderer.pageSizes.placeholderSizes = originalSize
            }
            adapter.renderer.pageSizes[position].let {
                if (it != null) {
                    callback(it)
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        LoadPageCoroutine(adapter.renderer, position, callback)
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val pageBinding = PageHolder.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageViewHolder(this, binding = pageBinding)
    }

}
