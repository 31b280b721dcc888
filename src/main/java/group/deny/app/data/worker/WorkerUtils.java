/*
 * Static one-line wrappers around Android and java.nio calls for the availability notification
 * channel, a short vibration, receiver registration and relative paths; none keeps state.
 */
package group.deny.app.data.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.VibrationEffect;

import net.jalvovia.exchange.ExchangeReceiver;

import receiver.ExportedReceiver;

import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class WorkerUtils {
    public static void enableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static NotificationChannel findAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when the channel has not been created yet.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is IMPORTANCE_HIGH; the id matches the lookup above, so both refer to one
        // channel.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static void setRedLight(NotificationChannel notificationChannel) {
        // -65536 is 0xFFFF0000, opaque red in ARGB.
        notificationChannel.setLightColor(-65536);
    }

    public static VibrationEffect createVibration() {
        // 50 ms at the default amplitude, which -1 selects.
        return VibrationEffect.createOneShot(50L, -1);
    }

    public static Path parentPath(String[] more) {
        return Paths.get("..", more);
    }

    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static void registerExportedReceiver(Context context, ExportedReceiver exportedReceiver, IntentFilter intentFilter) {
        // The flags value is fixed at 4 here, while the next method takes it from the caller.
        context.registerReceiver(exportedReceiver, intentFilter, 4);
    }

    public static void registerReceiverWithFlags(Context context, ExchangeReceiver exchangeReceiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(exchangeReceiver, intentFilter, flags);
    }

    public static Path resolvePath(String[] more) {
        // An empty first part adds nothing, e.g. [a, b] gives a/b.
        return Paths.get("", more);
    }

    public static void noOp() {
    }
}
