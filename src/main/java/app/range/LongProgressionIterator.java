/*
 * Same walk as the int version over long values: nextLong returns next and advances it by step
 * until next equals end.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long end;
    public boolean more;
    public long next;
    public final long step;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean hasMore = true;
        // Empty when step points away from last; e.g. (5, 1, 1) sets more false and next to last,
        // so the first nextLong throws at once.
        if (step <= 0 ? first < last : first > last) {
            hasMore = false;
        }
        this.more = hasMore;
        this.next = hasMore ? first : last;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        if (value == this.end) {
            if (this.more) {
                this.more = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.more;
    }
}
