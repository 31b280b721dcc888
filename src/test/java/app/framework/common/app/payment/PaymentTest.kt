package app.framework.common.app.payment

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.ScreenTest
import app.framework.common.app.premium.PremiumActivity
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import server.ApiServer

/** The billing stand-in answers unpaid: a purchase fails and the server credits nothing. */
class PaymentTest : ScreenTest() {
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
        waitFor { shownView(R.id.premium_item_pay_now) ?: null.also { list.scrollToPosition(list.adapter!!.itemCount - 1) } }.performClick()
        viewWithText(app.getString(R.string.dialog_title_error_purchase))
        assertEquals(0, reader()["vip"])
        assertEquals(emptyList<Any>(), ApiServer.data.list("orders").filter { it["status"] == 1 })
    }
}
