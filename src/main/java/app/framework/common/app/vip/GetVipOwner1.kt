/*
 * Wraps the given VipInfo in an ObservableJust, which emits only that value, and returns it typed
 * as a MappingFunction; one stateless object serves all calls.
 */
package app.framework.common.app.vip

import io.reactivex.internal.operators.observable.ObservableJust
import app.model2.VipInfo
import rx.MappingFunction

internal object GetVipOwner1 : Function1<VipInfo, MappingFunction<*>> {
    override fun invoke(it: VipInfo): MappingFunction<*> {
        return ObservableJust(it)
    }
}
