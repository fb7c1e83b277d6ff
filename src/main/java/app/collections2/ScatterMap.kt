/*
 * Holds a read-only view of an open-addressing hash map: each slot has one metadata byte, packed
 * eight to a long, and its key and value sit at the same index in two parallel arrays. get and
 * contains hash the key, take its low 7 bits as a tag and the rest as the first probe offset, test
 * eight metadata bytes at once against the tag, and compare keys only in matching slots. equals,
 * hashCode and toString walk the metadata long by long instead, visiting each slot whose byte is
 * below 0x80 as full. All members read the same five fields, so metadata, keys, values, size and
 * mask must describe one table.
 */
package app.collections2

import arrays.EmptyArrays

public sealed class ScatterMap<K, V> {
    /**
     * One byte per slot, eight per long. A byte below 0x80 is a full slot; a byte with the top bit
     * set and bit 1 clear ends a probe as empty.
     */
    @JvmField @PublishedApi internal var metadata: LongArray = EmptyMetadata

    @JvmField @PublishedApi internal var keys: Array<Any?> = EmptyArrays.EMPTY_OBJECTS

    /**
     * Starts as the very same empty array object as keys.
     */
    @JvmField @PublishedApi internal var values: Array<Any?> = keys

    @JvmField @PublishedApi internal var size: Int = 0

    /**
     * Every probe offset and slot index is reduced with and mask, so it bounds the slots lookups
     * can reach; it starts at 0.
     */
    @JvmField @PublishedApi internal var mask: Int = 0

    @Suppress("UNCHECKED_CAST")
    public operator fun get(key: K): V? {
        val hash = key.hashCode() * -862048943
        // Folds low bits upward before the split: the low 7 bits become the tag hash2 and the bits
        // above them choose the first probe offset.
        val mixedHash = hash xor (hash shl 16)
        val hash2 = mixedHash and 0x7F

        val mask = mask
        var probeOffset = (mixedHash ushr 7) and mask
        var probeIndex = 0

        while (true) {
            val metadata = metadata
            val slotIndex = probeOffset shr 3
            // Example: probeOffset 11 gives slotIndex 1 and bitOffset 24, so the group takes bytes
            // 3–7 of metadata[1] and bytes 0–2 of metadata[2]. When bitOffset is 0, the last
            // factor below is 0 and drops the second long, because Kotlin treats a shift by 64 as
            // a shift by 0.
            val bitOffset = (probeOffset and 0x7) shl 3
            // Reads the 8 metadata bytes starting at probeOffset, spanning two longs if needed
            val group = (metadata[slotIndex] ushr bitOffset) or
                ((metadata[slotIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))

            // Copies the tag into all eight bytes, so the xor leaves a zero byte wherever a
            // metadata byte equals hash2.
            val x = (hash2 * 0x0101010101010101L) xor group
            // Sets the top bit of each zero byte of x and may flag a few extra bytes, so each
            // candidate is confirmed by the key comparison below.
            var m = x.inv() and (x - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (m != 0L) {
                // The lowest set bit marks the earliest candidate; its bit position divided by 8
                // is the byte within the group. Example: bit 23 is byte 2, and offset 62 with mask
                // 63 gives slot 0.
                val index = ((m.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (keys[index] == key) {
                    return values[index] as V?
                }
                // Clears the lowest set bit to move on to the next candidate.
                m = m and (m - 1L)
            }

            // If we spot an empty slot, we know we won't find the key
            if ((group and (group.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) {
                break
            }

            // The step grows by 8 each round; from offset 5 with mask 63 the probes visit 5, 13,
            // 29, 53, then 21.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }
        // An absent key and a key mapped to null both return null; contains tells them apart.
        return null
    }


    /**
     * Follows the same probe sequence as get but reports presence, which get cannot show for a
     * null value.
     */
    public operator fun contains(key: K): Boolean {
        val hash = key.hashCode() * -862048943
        val mixedHash = hash xor (hash shl 16)
        val hash2 = mixedHash and 0x7F

        val mask = mask
        var probeOffset = (mixedHash ushr 7) and mask
        var probeIndex = 0

        while (true) {
            val metadata = metadata
            val slotIndex = probeOffset shr 3
            val bitOffset = (probeOffset and 0x7) shl 3
            // Reads the 8 metadata bytes starting at probeOffset, spanning two longs if needed
            val group = (metadata[slotIndex] ushr bitOffset) or
                ((metadata[slotIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))

            val x = (hash2 * 0x0101010101010101L) xor group
            var m = x.inv() and (x - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (m != 0L) {
                val index = ((m.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (keys[index] == key) {
                    return true
                }
                m = m and (m - 1L)
            }

            // If we spot an empty slot, we know we won't find the key
            if ((group and (group.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) {
                break
            }

            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }
        return false
    }


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ScatterMap<*, *>) return false

        // With equal sizes, finding every entry of this map in other is enough to prove equality.
        if (other.size != size) return false

        @Suppress("UNCHECKED_CAST")
        val o = other as ScatterMap<Any?, Any?>

        val keys = keys
        val values = values
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // Skips groups in which no slot is full
            if (((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                // Gives 8 for every group except the last: at i == lastIndex, (0).inv() is -1,
                // whose sign bit yields 1, so only 7 slots are read there.
                val maxSlot = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until maxSlot) {
                    // The low byte belongs to the current slot; a value below 0x80 marks it full.
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (i shl 3) + j
                        val k = keys[index]
                        val v = values[index]
                        if (v == null) {
                            // o[k] is also null when k is absent, so presence is checked
                            // separately.
                            if (o[k] != null || k !in o) {
                                return false
                            }
                        } else {
                            if (v != o[k]) {
                                return false
                            }
                        }
                    }
                    // Brings the next slot's byte into the low position.
                    slot = slot shr 8
                }
                // Only the last group has maxSlot 7, so the walk stops after it.
                if (maxSlot != 8) break
            }
        }
        return true
    }


    override fun hashCode(): Int {
        var result = 0
        val keys = keys
        val values = values
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // Skips groups in which no slot is full
            if (((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                val maxSlot = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until maxSlot) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (i shl 3) + j
                        // Sums per-entry hashes, so slot order does not matter and maps that are
                        // equal by equals get the same result; a null key or value adds 0.
                        result += keys[index].hashCode() xor values[index].hashCode()
                    }
                    slot = slot shr 8
                }
                if (maxSlot != 8) break
            }
        }
        return result
    }


    override fun toString(): String {
        if (size == 0) {
            return "{}"
        }
        val s = StringBuilder()
        s.append('{')
        var i = 0

        val keys = keys
        val values = values
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (groupIndex in 0..lastIndex) {
            var slot = metadata[groupIndex]
            // Skips groups in which no slot is full
            if (((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                val maxSlot = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                for (j in 0 until maxSlot) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (groupIndex shl 3) + j

                        val key = keys[index]
                        val value = values[index]

                        // A map stored inside itself prints as (this) instead of recursing into
                        // its own toString.
                        if (key === this) {
                            s.append("(this)")
                        } else {
                            s.append(key)
                        }
                        s.append("=")
                        if (value === this) {
                            s.append("(this)")
                        } else {
                            s.append(value)
                        }

                        // Counting printed entries keeps the separator off the last one, so two
                        // entries print as {a=1, b=2}.
                        i++
                        if (i < size) s.append(", ")
                    }
                    slot = slot shr 8
                }
                if (maxSlot != 8) break
            }
        }

        s.append('}')
        return s.toString()
    }

}
