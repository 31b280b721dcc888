/*
 * An error callback taking a Throwable, bound to the VipSubsViewModel it was created with.
 */
package app.framework.common.app.vip

internal class FetchVipDataDisposable3(val viewModel: VipSubsViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        throw NullPointerException()
    }
}
