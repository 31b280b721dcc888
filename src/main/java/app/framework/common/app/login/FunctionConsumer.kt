/*
 * Adapts a Kotlin function to an RxJava Consumer, so that each value a stream emits is handed to
 * handler. The kind number only decides which class, if any, has a static member read before that
 * call. The handler and its argument are the same in every branch, so all kinds end in the same
 * effect on the value.
 */
package app.framework.common.app.login

import app.framework.common.app.message.NotificationFragment
import app.framework.common.app.message.NotificationViewModel
import app.framework.common.app.payment.log.PaymentLogFragment
import app.framework.common.app.profile.ProfileFragment
import app.framework.common.app.reader.dialog.exit.ExitRecommendBookDialog
import app.framework.common.app.search.SearchActivity
import io.reactivex.functions.Consumer

class FunctionConsumer(
    @JvmField val kind: Int,
    @JvmField val handler: (Any?) -> Unit,
) : Consumer<Any?> {
    // Every kind passes the value to the handler; the static reads make sure the owning class is initialized first.
    override fun accept(value: Any?) {
        // Kinds group by range: 3 to 8 read NotificationFragment, 9 to 15 read
        // NotificationViewModel, 16 reads PaymentLogFragment, 18 to 22 read ProfileFragment, 26
        // reads ExitRecommendBookDialog, and 27 and 28 read SearchActivity.Companion.
        when (kind) {
            0 -> handler(value)
            1 -> handler(value)
            2 -> handler(value)
            3 -> {
                NotificationFragment.EMPTY_TYPE
                handler(value)
            }
            4 -> {
                NotificationFragment.EMPTY_TYPE
                handler(value)
            }
            5 -> {
                NotificationFragment.EMPTY_TYPE
                handler(value)
            }
            6 -> {
                NotificationFragment.EMPTY_TYPE
                handler(value)
            }
            7 -> {
                NotificationFragment.EMPTY_TYPE
                handler(value)
            }
            8 -> {
                NotificationFragment.EMPTY_TYPE
                handler(value)
            }
            9 -> {
                NotificationViewModel.properties
                handler(value)
            }
            10 -> {
                NotificationViewModel.properties
                handler(value)
            }
            11 -> {
                NotificationViewModel.properties
                handler(value)
            }
            12 -> {
                NotificationViewModel.properties
                handler(value)
            }
            13 -> {
                NotificationViewModel.properties
                handler(value)
            }
            14 -> {
                NotificationViewModel.properties
                handler(value)
            }
            15 -> {
                NotificationViewModel.properties
                handler(value)
            }
            16 -> {
                PaymentLogFragment.FIRST_PAGE
                handler(value)
            }
            // Like kinds 0 to 2, kind 17 calls the handler without touching any other class first.
            17 -> handler(value)
            18 -> {
                ProfileFragment.REQUEST_CODE
                handler(value)
            }
            19 -> {
                ProfileFragment.REQUEST_CODE
                handler(value)
            }
            20 -> {
                ProfileFragment.REQUEST_CODE
                handler(value)
            }
            21 -> {
                ProfileFragment.REQUEST_CODE
                handler(value)
            }
            22 -> {
                ProfileFragment.REQUEST_CODE
                handler(value)
            }
            // Kind 23 touches no class either, while 24 and 25 have no branch of their own.
            23 -> handler(value)
            26 -> {
                ExitRecommendBookDialog.DEFAULT_SOURCE
                handler(value)
            }
            27 -> {
                SearchActivity.Companion
                handler(value)
            }
            28 -> {
                SearchActivity.Companion
                handler(value)
            }
            else -> {
                // This branch catches 24, 25, negative kinds and anything above 28. For example,
                // kind 24 reads SearchActivity.Companion and then calls handler.
                SearchActivity.Companion
                handler(value)
            }
        }
    }
}
