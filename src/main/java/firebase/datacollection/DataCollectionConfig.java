/*
 * Decides once, at construction, whether data collection is enabled by default: a stored
 * preference wins, then the app manifest's meta-data, then true.
 */
package firebase.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.content.ContextCompat;

public final class DataCollectionConfig {
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String prefsSuffix) {
        // Stays enabled unless the preferences or the manifest meta-data say otherwise.
        boolean enabled = true;
        Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        // The file name carries the suffix, so each suffix has its own stored setting; mode 0 is
        // private.
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + prefsSuffix, 0);
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 asks for meta-data, which metaData needs in order to be filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            // The manifest value is used only when the preference was never
                            // written; e.g. no preference and meta-data false gives false.
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        // If the package lookup fails, the value stays true.
        this.dataCollectionEnabled = enabled;
    }
}
