/*
 * Wraps a NotificationBookItem and a type code as a Runnable so the work can run later: type 0
 * calls the static onPostedLayout and any other value calls onPostedRefresh.
 */
package app.framework.common.app.message;

// Runs a posted action on the item, chosen by type.
public final class NotificationBookItemTask implements Runnable {

    public final int type;

    public final NotificationBookItem item;

    public NotificationBookItemTask(int i10, NotificationBookItem notificationBookItem) {
        this.type = i10;
        this.item = notificationBookItem;
    }

    @Override
    public final void run() {
        int i10 = this.type;
        NotificationBookItem notificationBookItem = this.item;
        switch (i10) {
            case 0:
                NotificationBookItem.onPostedLayout(notificationBookItem);
                return;
            // Any value other than 0, including negative numbers, takes the refresh path.
            default:
                NotificationBookItem.onPostedRefresh(notificationBookItem);
                return;
        }
    }
}
