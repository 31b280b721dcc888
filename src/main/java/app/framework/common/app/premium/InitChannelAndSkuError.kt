/*
 * Turns a failure while loading channels and SKUs into an error result on skuSubject, using the
 * resolved code and description.
 */
package app.framework.common.app.premium

import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

class InitChannelAndSkuError(
    private val manager: PremiumViewModel
) :
    (Throwable) -> Unit {
    override fun invoke(p0: Throwable) {
        val error = ExceptionTransform.toResolvedError(p0)
        manager.skuSubject.onNext(ApiResult.error(error.code, error.desc))
    }
}
