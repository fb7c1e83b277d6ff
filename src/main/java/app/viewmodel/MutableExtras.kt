/*
 * Copies the initial extras into the inherited map, then reads by key and lets putExtra add or
 * replace entries; the suppressions open that map to this code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras(
    initialExtras: CreationExtras = CreationExtras.Empty,
) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: CreationExtras.Key<T>): T? = map[key] as T?

    fun putExtra(key: CreationExtras.Key<*>, value: Any?) {
        map[key] = value
    }
}
