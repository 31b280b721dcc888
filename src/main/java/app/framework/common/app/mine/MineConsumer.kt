package app.framework.common.app.mine

import rc.g_2

/**
 * 统一承载 MineFragment 的 lambda 闭包参数；[kind] 为 0 时交给 ensureListener 的 lambda 处理，其余直接调用 [f]。
 */
class MineConsumer(val kind: Int, val f: Function1<Any, Unit>) : g_2<Any> {
    override fun accept(value: Any) {
        when (kind) {
            // Kind 0 passes both f and value to MineFragmentEnsureListener6_1 instead.
            0 -> MineFragmentEnsureListener6_1.accept(f, value)
            else -> f(value)
        }
    }
}
