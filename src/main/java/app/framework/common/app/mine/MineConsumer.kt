package app.framework.common.app.mine

import io.reactivex.functions.Consumer

/**
 * 统一承载 MineFragment 的 lambda 闭包参数；[kind] 为 0 时交给 ensureListener 的 lambda 处理，其余直接调用 [action]。
 */
class MineConsumer(val kind: Int, val action: Function1<Any, Unit>) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            // Kind 0 was the ensure listener's lambda; it too calls action.
            0 -> action(value)
            else -> action(value)
        }
    }
}
