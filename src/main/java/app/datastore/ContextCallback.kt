package app.datastore

import android.content.Context

/**
 * Default migrations producer: supplies no migrations for any context.
 */
internal object ContextCallback : (Context) -> List<Any?> {
    /**
     * The context is ignored, so every store built with this producer starts with no migrations.
     */
    override fun invoke(p: Context): List<Any?> = emptyList<Any?>()
}
