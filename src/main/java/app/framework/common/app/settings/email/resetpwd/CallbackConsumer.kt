/*
 * Adapts a Kotlin function to RxJava's Consumer so it can be passed to subscribe as a success or
 * error handler. The view model creates one per handler, each with its own tag. The tag is kept as
 * a public field but does not change what accept does: the received value is always forwarded to
 * the callback, whatever the tag.
 */
package app.framework.common.app.settings.email.resetpwd

import io.reactivex.functions.Consumer

class CallbackConsumer<T>(val tag:Int,val callback: (T)->Unit) : Consumer<T>{
    override fun accept(t: T) {
        // Every branch, including else, makes the same call, so a tag outside 0 to 28 behaves
        // exactly like a listed one. A tag changes behaviour only if its branch body is edited.
        when(tag){

            0 -> {
                callback.invoke(t)
            }
            1 -> {
                callback.invoke(t)
            }
            2 -> {
                callback.invoke(t)
            }
            3 -> {
                callback.invoke(t)
            }
            4 -> {
                callback.invoke(t)
            }
            5 -> {
                callback.invoke(t)
            }
            6 -> {
                callback.invoke(t)
            }
            7 -> {
                callback.invoke(t)
            }
            8 -> {
                callback.invoke(t)
            }

            9 -> {
                callback.invoke(t)
            }

            10 -> {
                callback.invoke(t)
            }
            11 -> {
                callback.invoke(t)
            }
            12 -> {
                callback.invoke(t)
            }
            13 -> {
                callback.invoke(t)
            }
            14->{ callback.invoke(t) }
            15->{ callback.invoke(t) }
            16->{ callback.invoke(t) }
            17->{ callback.invoke(t) }
            18->{ callback.invoke(t) }
            19->{ callback.invoke(t) }
            20->{ callback.invoke(t) }
            21->{ callback.invoke(t) }
            22->{ callback.invoke(t) }
            23->{ callback.invoke(t) }
            24->{ callback.invoke(t) }
            25->{ callback.invoke(t) }
            26->{ callback.invoke(t) }
            27->{ callback.invoke(t) }
            28->{ callback.invoke(t) }
            else->{ callback.invoke(t) }
        }
    }

}
