package app.framework.common.app.exclusive

import rc.g_2
import rc.h_2

// [kind] tells the call sites apart; every one of them forwards to [function].
class FunctionAdapter(private val kind: Int, private val function: (Any?) -> Any?) : g_2<Any?>, h_2<Any?, Any?> {

    /**
     * accept discards the function's result, while apply returns it.
     */
    override fun accept(t: Any?) {
        function.invoke(t)
    }

    override fun apply(t: Any?): Any? = function.invoke(t)
}
