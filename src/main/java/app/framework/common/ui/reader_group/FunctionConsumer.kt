/*
 * Adapts a Kotlin function to ValueConsumer. Every type value, listed or not, runs the same action
 * on the accepted value.
 */
package app.framework.common.ui.reader_group

import functions.ValueConsumer

class FunctionConsumer<T>(private val type:Int, private val action: (T) -> Unit) : ValueConsumer<T>{
    override fun accept(t: T) {
        when(type){
            1 ->action(t)
            2 ->action(t)
            3 ->action(t)
            4 ->action(t)
            5 ->action(t)
            else ->action(t)
        }
    }
}
