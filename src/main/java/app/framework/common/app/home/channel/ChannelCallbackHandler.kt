/*
 * Turns a failed Rx stream into a fallback value picked by the type code, and also works as a
 * Single source that emits a timestamp with its MD5 signature. Codes 0, 11 and any unlisted code
 * resolve the Throwable through ExceptionTransform into an ApiResult.error carrying its code and
 * desc. Code 14 returns the same (millis, signature) pair that subscribe emits, and code 17
 * returns an empty list. ChannelRecommendViewModel uses codes 0 and 11 inside onErrorReturn.
 */
package app.framework.common.app.home.channel

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import result.ApiResult
import security.Md5Utils

class ChannelCallbackHandler(val type: Int) : Function<Any, Any>, SingleOnSubscribe<Pair<Long, String>> {
    /**
     * Every branch casts t to Throwable, so a value of any other type throws ClassCastException
     * instead of producing a fallback.
     */
    override fun apply(t: Any): Any {
        when (type) {
            0 -> {
                val e = ExceptionTransform.toResolvedError(t as Throwable)
                return ApiResult.error<Any>(e.code, e.desc)
            }
            11 -> {
                val e = ExceptionTransform.toResolvedError(t as Throwable)
                return ApiResult.error<Any>(e.code, e.desc)
            }
            14 -> {
                t as Throwable
                val currentTimeMillis = System.currentTimeMillis()
                // The signature hashes the device id, a fixed salt and the same millis that go
                // into the pair, so each signature matches the time it is paired with.
                val s = Md5Utils.getMD5(core.ApiConfig.DEVICE_ID + "YOUR_SIGN_SALT" + currentTimeMillis)
                return Pair(currentTimeMillis, s)
            }
            17 -> {
                t as Throwable
                return emptyList<Any>()
            }
            else -> {
                val e = ExceptionTransform.toResolvedError(t as Throwable)
                return ApiResult.error<Any>(e.code, e.desc)
            }
        }
    }

    // d(enabled): Facebook SDK feature-manager callbacks (library internals) merged here, removed.

    // Emits the current time together with its signature.
    override fun subscribe(emitter: SingleEmitter<Pair<Long, String>>) {
        val currentTimeMillis = System.currentTimeMillis()
        // This is the same formula as branch 14: the millis, appended as text after the salt, go
        // through MD5 and then into the pair.
        val s = Md5Utils.getMD5(core.ApiConfig.DEVICE_ID + "YOUR_SIGN_SALT" + currentTimeMillis)
        emitter.onSuccess(Pair(currentTimeMillis, s))
    }
}
