package app.util.core

import ui.geometry.Offset

/**
 * Equality and hash use only key, so wrappers of equal offsets count as the same key.
 */
class KeyWrapper(val key: Offset) : MinMax.KeyBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is KeyWrapper && key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
