package app.content

import android.content.Context
import androidx.core.content.ContextCompat

object ColorResolver {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
