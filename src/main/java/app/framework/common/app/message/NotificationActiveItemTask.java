/*
 * Wraps a NotificationActiveItem and a type code as a Runnable so the work can run later: type 0
 * calls the static onPostedLayout and any other value calls onPostedRefresh.
 */
package app.framework.common.app.message;

// Runs a posted action on the item, chosen by type.
public final class NotificationActiveItemTask implements Runnable {

    public final int type;

    public final NotificationActiveItem item;

    public NotificationActiveItemTask(int i10, NotificationActiveItem notificationActiveItem) {
        this.type = i10;
        this.item = notificationActiveItem;
    }

    @Override
    public final void run() {
        int i10 = this.type;
        NotificationActiveItem notificationActiveItem = this.item;
        switch (i10) {
            case 0:
                NotificationActiveItem.onPostedLayout(notificationActiveItem);
                return;
            // Any value other than 0, including negative numbers, takes the refresh path.
            default:
                NotificationActiveItem.onPostedRefresh(notificationActiveItem);
                return;
        }
    }
}
