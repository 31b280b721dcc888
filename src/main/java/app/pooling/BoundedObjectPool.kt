/*
 * Keeps up to max released objects in a fixed array used as a stack, so acquire hands back the
 * most recently released one, or null once empty. Mode 0 stores without checking. Any other mode
 * first scans for the same instance.
 */
package app.pooling

import androidx.core.util.Pools

open class BoundedObjectPool(
    max: Int,
    @JvmField val mode: Int,
) : Pools.Pool<Any> {
    @JvmField
    val elements: Array<Any?>

    /**
     * Count of filled slots: indices 0 until size hold pooled objects and the rest stay null.
     */
    @JvmField
    var size: Int = 0

    init {
        require(max > 0) { "The max pool size must be > 0" }
        elements = arrayOfNulls(max)
    }

    override fun acquire(): Any? = when (mode) {
        0 -> if (size > 0) {
            val lastPooledIndex: Int = size - 1
            // Clearing the slot drops the pool's reference, so a handed-out object is not kept
            // alive by the array.
            val instance: Any? = elements[lastPooledIndex].also { elements[lastPooledIndex] = null }
            size--
            instance
        } else null

        else -> if (size > 0) {
            elements[size - 1]!!.also { elements[--size] = null }
        } else null
    }

    override fun release(instance: Any): Boolean = when (mode) {
        // A full pool returns false and the caller keeps the instance.
        0 -> if (size < elements.size) {
            elements[size] = instance
            size++
            true
        } else false

        // Any other mode refuses an instance that is already pooled.
        else -> {
            check(!run {
                for (i in 0 until size) if (elements[i] === instance) return@run true
                false
            }) { "Already in the pool!" }
            if (size < elements.size) {
                elements[size] = instance
                size++
                true
            } else false
        }
    }
}
