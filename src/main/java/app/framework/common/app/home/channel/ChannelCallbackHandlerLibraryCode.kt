// Out of the build (build-excludes.txt): the first commit's text of ChannelCallbackHandler.kt, kept for the library code the shrinker merged in (Facebook crash reports, Rx error handlers); the built ChannelCallbackHandler.kt keeps the app's own kinds.
package app.framework.common.app.home.channel

import com.facebook.internal.FeatureManager
import h4.l0_2
import h4.t_2
import app.bookshelf.AppHelpers
import app.analytics.j_2
import app.analytics.k_2
import app.analytics.l_2
import mc.a0_2
import mc.y_2
import p4.f_2
import rc.h_2
import app.billing.e_2
import x4.b0_2
import x4.f0_2
import x4.v0_2
import x4.w_2

/**
 * One class covers several callbacks. type selects what apply and d do, while i does the same
 * thing whatever the type.
 */
class ChannelCallbackHandler(val type: Int) : h_2<Any, Any>, a0_2<Pair<Long, String>>,
    w_2 {
    /**
     * Types 0, 11 and every unlisted type turn the Throwable into the response from
     * AppHelpers.buildErrorResponse. Type 14 returns a pair of time and signature, and type 17
     * returns an empty list. Every branch first casts t to Throwable.
     */
    override fun apply(t: Any): Any {
        when (type) {
            0 -> {
                val e = t as Throwable
                return AppHelpers.buildErrorResponse(e, AppHelpers.getErrorCode(e, "it", e))
            }
            11 -> {
                val e = t as Throwable
                return AppHelpers.buildErrorResponse(e, AppHelpers.getErrorCode(e, "it", e))
            }
            14 -> {
                t as Throwable
                val currentTimeMillis = System.currentTimeMillis()
                // The signature is e_2.p of l_2.e, a fixed text and the same millisecond value, so
                // both parts of the pair share one time.
                val s = e_2.p(l_2.e + "YOUR_SIGN_SALT" + currentTimeMillis)
                return Pair(currentTimeMillis, s)
            }
            17 -> {
                t as Throwable
                return emptyList<Any>()
            }
            else -> {
                val e = t as Throwable
                return AppHelpers.buildErrorResponse(e, AppHelpers.getErrorCode(e, "it", e))
            }
        }
    }

    /**
     * Nothing happens unless enabled is true. Each type then either sets a flag or starts one
     * piece of work.
     */
    override fun d(enabled: Boolean) {
        when (type) {
            21 -> {
                // Type 21 also needs l0_2.c() to be true. It then passes j_2 of 6, 7 and 8 to
                // b0_2.a with the crash, error and ANR features.
                if (enabled && l0_2.c()) {
                    b0_2.a(j_2(6), FeatureManager.Feature.CrashReport)
                    b0_2.a(j_2(7), FeatureManager.Feature.ErrorReport)
                    b0_2.a(j_2(8), FeatureManager.Feature.AnrReport)
                }
            }
            22 -> {
                // Types 22, 27, 28 and the default skip their work when c5.a.b answers true for
                // their class. A throwable raised inside is passed to c5.a.a with that class and
                // not rethrown.
                if (enabled && !c5.a.b(l_2::class.java)) {
                    try {
                        val callback = k_2()
                        // The k_2 callback is added to f0_2.e before f0_2.d() runs.
                        f0_2.e.add(callback)
                        f0_2.d()
                    } catch (e: Throwable) {
                        c5.a.a(l_2::class.java, e)
                    }
                }
            }
            23 -> {
                if (enabled) {
                    // Types 23 to 25 each set one t_2 flag, and a false call never clears it.
                    t_2.l = true
                }
            }
            24 -> {
                if (enabled) {
                    t_2.m = true
                }
            }
            25 -> {
                if (enabled) {
                    t_2.n = true
                }
            }
            27 -> {
                if (enabled && !c5.a.b(j4.a::class.java)) {
                    try {
                        try {
                            // An Exception from execute is swallowed here, while any other
                            // throwable reaches the outer catch.
                            t_2.c().execute(com.appsflyer.internal.l_2(5))
                        } catch (e: Exception) {
                            // ignored
                        }
                    } catch (e: Throwable) {
                        c5.a.a(j4.a::class.java, e)
                    }
                }
            }
            28 -> {
                if (enabled) {
                    if (!c5.a.b(r4.b_2::class.java)) {
                        try {
                            r4.b_2.b = true
                            r4.b_2.a_3.b()
                        } catch (e: Throwable) {
                            c5.a.a(r4.b_2::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    if (!c5.a.b(f_2::class.java)) {
                        try {
                            v0_2.R(com.appsflyer.internal.l_2(11))
                        } catch (e: Throwable) {
                            c5.a.a(f_2::class.java, e)
                        }
                    }
                }
            }
        }
    }

    // Emits the current time together with its signature.
    override fun i(emitter: y_2<Pair<Long, String>>) {
        // Builds the same time and signature pair as apply's type 14 and passes it to the
        // emitter's onSuccess.
        val currentTimeMillis = System.currentTimeMillis()
        val s = e_2.p(l_2.e + "YOUR_SIGN_SALT" + currentTimeMillis)
        emitter.onSuccess(Pair(currentTimeMillis, s))
    }
}
