/*
 * The four untyped fields serve two roles. build() requires all four to be non-null, casts them to
 * the OsData argument types and otherwise throws IllegalStateException naming the missing ones.
 * get() instead treats them as Providers and builds a TransportRuntime from the first three.
 * Fields set for one role fail with ClassCastException in the other.
 */
package app.bookshelf;

import android.content.Context;

import app.billing.Clock;
import app.framework.common.app.payment.log.PaymentLogHelpersKt;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import crashreport.OsData;
import inject.Provider;
import power.PowerSource;
import scheduling.ConfigStore;
import scheduling.TransportRuntime;

public final class OsInfoBuilder implements Factory {
    public Object platform;
    public Object version;
    public Object buildVersion;
    public Object jailbroken;

    public final OsData build() {
        // The names of missing fields accumulate, each with a leading space. With platform and
        // version null, the message ends " platform version".
        String missing = "";
        if (platform == null) {
            missing = " platform";
        }
        if (version == null) {
            missing = missing + " version";
        }
        if (buildVersion == null) {
            missing = PaymentLogHelpersKt.concatStrings(missing, " buildVersion");
        }
        if (jailbroken == null) {
            missing = PaymentLogHelpersKt.concatStrings(missing, " jailbroken");
        }
        if (missing.isEmpty()) {
            return new OsData((Integer) platform, (String) version, (String) buildVersion, (Boolean) jailbroken);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    @Override
    public final Object get() {
        Context context = (Context) ((Provider) platform).get();
        Clock clock = (Clock) ((Provider) version).get();
        ConfigStore configStore = (ConfigStore) ((Provider) buildVersion).get();
        // Resolved but not passed on
        PowerSource powerSource = (PowerSource) ((Provider) jailbroken).get();
        return new TransportRuntime(context, clock, configStore);
    }
}
