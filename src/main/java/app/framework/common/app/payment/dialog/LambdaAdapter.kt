/*
 * Adapts one Kotlin lambda to both RxJava's Consumer and Function interfaces, so a single object
 * can be handed to subscribe or to map. The selector is fixed at construction and decides on each
 * call whether the lambda runs through a named helper object or is invoked directly. accept drops
 * whatever the lambda returns, while apply emits it.
 */
package app.framework.common.app.payment.dialog

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Wraps a Kotlin lambda as an Rx Consumer/Function; [selector] picks the call-site behaviour.
class LambdaAdapter(
    val selector: Int,
    val function: (Any?) -> Any?
) : Consumer<Any?>, Function<Any?, Any?> {

    override fun accept(value: Any?) {
        // Selectors 0 and 1 pass the lambda and the value to helper objects. Every other selector,
        // negative ones included, falls through to a plain invoke whose return is ignored. For
        // example, selector 9 with value x just runs function(x).
        when (selector) {
            0 -> PaymentDialogFragmentEnsureSubscribe1.accept(function, value)
            1 -> PaymentDialogFragmentEnsureSubscribe2.accept(function, value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            12 -> function.invoke(value)
            13 -> function.invoke(value)
            14 -> function.invoke(value)
            15 -> function.invoke(value)
            16 -> function.invoke(value)
            17 -> function.invoke(value)
            18 -> function.invoke(value)
            19 -> function.invoke(value)
            20 -> function.invoke(value)
            21 -> function.invoke(value)
            22 -> function.invoke(value)
            23 -> function.invoke(value)
            24 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun apply(value: Any?): Any? {
        // Selectors 0 through 5 hand the lambda and the value to mapping helpers, and the helper's
        // result becomes the emitted value. Any other selector emits function(value) unchanged.
        // For example, selector 12 mapping 3 emits whatever function(3) returns.
        return when (selector) {
            0 -> PaymentDialogViewModelCompleteOrderActionDisposable1.applyMappingSecond(function, value)
            1 -> PaymentDialogViewModelCompleteOrderActionDisposable1.applyMapping(function, value)
            2 -> PaymentDialogViewModelFetchFirstProducts2Subscribe1.applyListMapping(function, value)
            3 -> PaymentDialogViewModelFetchProductInfoProductInfo1.applyMapping(function, value)
            4 -> PaymentDialogViewModelFetchProductList1.applyListMappingSecond(function, value)
            5 -> PaymentDialogViewModelFetchProductList1.applyListMapping(function, value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            12 -> function.invoke(value)
            13 -> function.invoke(value)
            14 -> function.invoke(value)
            15 -> function.invoke(value)
            16 -> function.invoke(value)
            17 -> function.invoke(value)
            18 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
