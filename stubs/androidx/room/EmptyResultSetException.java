// Stand-in for androidx.room:room-rxjava2 (class EmptyResultSetException), which no registry here
// serves: the error a Single query emits when it finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
