package app.framework.common.app.mine

import io.reactivex.functions.Consumer

/**
 * 统一承载 VipInfoViewModel 与 MineFragment 的 lambda 闭包参数；两种 [kind] 都直接调用 [action]。
 */
class ActionConsumer(val kind: Int, val action: Function1<Any, Unit>) : Consumer<Any> {
    override fun accept(value: Any) {
        // Both branches call action, so kind never changes behaviour.
        when (kind) {
            0 -> action(value)
            else -> action(value)
        }
    }

}
