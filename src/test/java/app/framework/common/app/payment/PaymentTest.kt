/*
 * Checks the purchase screens and the payment log against the server. The two purchase tests pick
 * a product and expect the purchase error dialog. They then read the server's data to show nothing
 * changed: 200 coins, vip 0 and no order with status 1. The third test seeds sixteen paid orders
 * and makes the log's next page fail. After a retry it checks that no order id is listed twice.
 */
package app.framework.common.app.payment

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.ScreenTest
import app.framework.common.app.payment.log.PaymentLogActivity
import app.framework.common.app.payment.log.PaymentOrderAdapter
import app.framework.common.app.premium.PremiumActivity
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import server.ApiError
import server.ApiServer
import server.Routes

/** The billing stand-in answers unpaid: a purchase fails and the server credits nothing. */
class PaymentTest : ScreenTest() {
    /**
     * This is the server's record for READER, whose coin and vip fields are read after each failed
     * purchase.
     */
    private fun reader() = ApiServer.data.list("users").first { it["id"] == READER }

    @Test
    fun topUpPurchaseFailsAndNoCoinsAreCredited() {
        signIn()
        launch(PayActivity::class.java)
        tap("100 Coins")
        viewWithText(app.getString(R.string.dialog_title_error_purchase))
        assertEquals(200, reader()["coin"])
        assertEquals(emptyList<Any>(), ApiServer.data.list("orders").filter { it["status"] == 1 })
    }

    @Test
    fun premiumPurchaseFailsAndNoPremiumIsGranted() {
        signIn()
        val premium = launch(PremiumActivity::class.java)
        tap("Premium, 30 days")
        // the pay button, below the plans
        val list = premium.findViewById<RecyclerView>(R.id.premium_page_list)
        // Each try that finds no pay button on screen scrolls to the adapter's last position.
        // null.also still yields null after the scroll, so waitFor tries again.
        waitFor { shownView(R.id.premium_item_pay_now) ?: null.also { list.scrollToPosition(list.adapter!!.itemCount - 1) } }.performClick()
        viewWithText(app.getString(R.string.dialog_title_error_purchase))
        assertEquals(0, reader()["vip"])
        assertEquals(emptyList<Any>(), ApiServer.data.list("orders").filter { it["status"] == 1 })
    }

    @Test
    fun retryingAfterAPageFailedListsEachTopUpOnce() {
        signIn()
        // Sixteen orders are one more than the 15 the first page is waited for, so a second page
        // must be requested. Ids 500 to 515 and rising create_time values keep every order
        // distinct.
        repeat(16) {
            ApiServer.data.list("orders").add(mutableMapOf("id" to 500 + it, "user_id" to READER, "product_id" to "coins_100",
                "coin" to 100, "price" to 99, "create_time" to 1760000000L + it, "status" to 1, "channel" to "google", "currency" to "USD"))
        }
        val log = launch(PaymentLogActivity::class.java)
        val list = log.findViewById<RecyclerView>(R.id.payment_list)
        val adapter = list.adapter as PaymentOrderAdapter
        // With 16 orders on the server, exactly 15 in the adapter means only the first page has
        // loaded.
        waitFor { adapter.data.takeIf { it.size == 15 } }
        try {
            // the next page fails, and the page shows the error with its retry
            ApiServer.route("v1/user.charge") { throw ApiError(500, "The server is busy.", 500) }
            // Scrolling to index 14, the last loaded item, makes the list ask for the next page,
            // which now fails.
            list.scrollToPosition(14)
            waitFor { shownView(R.id.state_error_retry) }
        } finally {
            Routes.registerAll()
        }
        shownView(R.id.state_error_retry)!!.performClick()
        // This gives the retried page time to load before the ids are checked.
        run(1000)
        // The ids are compared with their distinct list. If the retry added orders a second time,
        // the duplicates would make the two lists differ.
        assertEquals(adapter.data.map { it.id }.distinct(), adapter.data.map { it.id })
    }
}
