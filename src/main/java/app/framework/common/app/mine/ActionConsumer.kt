package app.framework.common.app.mine

import io.reactivex.functions.Consumer

/**
 * 统一承载 VipInfoViewModel 与 MineFragment 的 lambda 闭包参数；两种 [kind] 都直接调用 [f]。
 */
class ActionConsumer(val kind: Int, val f: Function1<Any, Unit>) : Consumer<Any> {
    override fun accept(value: Any) {
        // Both branches call f, so kind never changes behaviour.
        when (kind) {
            0 -> f(value)
            else -> f(value)
        }
    }

}
