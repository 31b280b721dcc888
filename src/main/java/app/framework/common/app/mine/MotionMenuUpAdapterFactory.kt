/*
 * Every invocation returns a new, unshared MineFragment.MotionMenuAdapter.
 */
package app.framework.common.app.mine

internal object MotionMenuUpAdapterFactory : () -> MineFragment.MotionMenuAdapter {
    override fun invoke(): MineFragment.MotionMenuAdapter = MineFragment.MotionMenuAdapter()
}
