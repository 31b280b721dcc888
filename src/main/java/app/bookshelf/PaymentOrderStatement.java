/*
 * Supplies one of two reusable Room statements on payment_order, both keyed by sku and channel:
 * kind 0 deletes the order, and any other value sets its purchase token (bound first, before sku
 * and channel).
 */
package app.bookshelf;

import androidx.room.SharedSQLiteStatement;

import com.elritix.data.database.AppDatabase;

public final class PaymentOrderStatement extends SharedSQLiteStatement {
    // Selects which statement this instance prepares
    public final int kind;

    public PaymentOrderStatement(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "delete from payment_order where skuId=? and channel=?";
            default:
                return "update payment_order set purchaseToken=? where skuId=? and channel=?";
        }
    }
}
