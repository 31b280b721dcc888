/*
 * Steps an int sequence from first to last by step, one value per nextInt call; more records
 * whether end is still to be returned.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int end;
    public boolean more;
    public int nextValue;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean hasMore = step > 0 ? first <= last : first >= last;
        this.more = hasMore;
        this.nextValue = hasMore ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Ends only on an exact match with end; e.g. (1, 5, 2) yields 1, 3, 5, and a further call
        // then throws.
        if (value == this.end) {
            if (this.more) {
                this.more = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.more;
    }
}
