package app.framework.common.app.premium

import group.deny.app.util.toResolvedError
import okhttp3.m_2

class InitChannelAndSkuError(
    private val manager: PremiumViewModel
) :
    (Throwable) -> Unit {
    override fun invoke(p0: Throwable) {
        // Failures are reported on skuSubject as an error result, not rethrown.
        val error = p0.toResolvedError()
        manager.skuSubject.onNext(m_2.o(error.code, error.desc))
    }
}
