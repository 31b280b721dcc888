/*
 * get() resolves four Providers into an EventDispatcher. insertEntry instead uses the executor
 * field as a RoomDatabase and the clock field as the DAO-like object whose f call runs inside a
 * transaction.
 */
package app.bookshelf;

import java.util.concurrent.Executor;

import androidx.room.RoomDatabase;
import androidx.room.h_2;
import app.billing.Clock;
import app.model.PaymentOrderEntity;
import inject.Provider;
import scheduling.EventDispatcher;
import scheduling.EventQueue;
import synchronization.Synchronizer;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class TaskRunnerFactory implements Factory {
    public Object executor;
    public Object clock;
    public Object eventStore;
    public Object workScheduler;

    public TaskRunnerFactory(Object executor, Object clock, Object eventStore, Provider workScheduler) {
this.executor = executor; this.clock = clock; this.eventStore = eventStore; this.workScheduler = workScheduler; }

    public final void insertEntry ( PaymentOrderEntity paymentOrderEntity ) {
        RoomDatabase __db = (RoomDatabase) executor;
        // Room forbids this blocking call inside a suspending transaction, so the assertion fails
        // fast before the transaction opens.
        __db . assertNotSuspendingTransaction ( );
        __db . beginTransaction ( );
        try {
            ((h_2) clock).f((PaymentOrderEntity) paymentOrderEntity);
            __db . setTransactionSuccessful ( );
        } finally {
            __db . endTransaction ( );
        }
    }

    @Override
    public final Object get() {
        Executor executor = (Executor) ((Provider) this .executor).get();
        Clock clock1 = (Clock) ((Provider) this .clock).get();
        EventQueue eventQueue = (EventQueue) ((Provider) this .eventStore).get();
        Synchronizer synchronizer = (Synchronizer) ((Provider) this .workScheduler).get();
        return new EventDispatcher(executor, clock1, eventQueue, synchronizer);
    }

    public TaskRunnerFactory() {}
}
