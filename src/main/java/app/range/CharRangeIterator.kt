/*
 * Iterates chars from first toward last by step and stops after yielding last.
 */
package app.range

import java.util.NoSuchElementException

class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val last: Int = last.code
    /**
     * Empty when step points away from last, e.g. first 'c', last 'a', step 1.
     */
    private var hasNext = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    private var next = if (hasNext) first.code else last.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Yielding last clears hasNext, so another call here throws.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
