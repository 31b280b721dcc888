/*
 * Checks purchases through PurchaseDataRepository. createOrder stores a pending order locally, and
 * completeGooglePlay succeeds only when the server's "purchases" list holds the given token for
 * that product. playCharged adds such a row without any billing client. A completed order leaves
 * the local pending table, and the account is credited. Other tests cover the VIP subscription and
 * the benefit operations. The init block signs Reader One in by email before every test and waits
 * for the session, so each call runs as that user.
 */
package com.elritix.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class PurchaseDataRepositoryTest {
    private val store = DataTest.coreStore()
    private val pay = PurchaseDataRepository(store)
    private val users = UserDataRepository(store)
    private val orders = store.database.db.database.paymentOrderDao()

    init {
        // Reader One: 200 coins, 50 vouchers, no premium.
        AuthDataRepository(store).emailLogin("reader@example.com", "secret123").blockingGet()
        store.awaitSession()
    }

    /** What Google Play would report once it has charged the user (the billing client is not involved). */
    private fun playCharged(token: String, sku: String) {
        // A purchase token with no row here is refused with 4012, as the forged token in the
        // second test shows.
        ApiServer.data.list("purchases").add(mutableMapOf("token" to token, "product_id" to sku))
    }

    /**
     * Every order here goes through googleplay in region US; only the product id changes.
     */
    private fun order(sku: String) = pay.createOrder(sku, "googleplay", 1, null, "", "US", null, null).blockingGet()

    @Test
    fun coinsBoughtOnGooglePlayAreCreditedWhenTheServerConfirmsThePurchase() {
        val products = pay.getProductList("googleplay", "").blockingGet().products
        assertEquals(listOf("coins.100", "coins.550", "coins.1200"), products.map { it.id })
        val order = order("coins.550")
        // The new order is pending locally, looked up by product and platform.
        assertNotNull(orders.getOrder("coins.550", "googleplay"))

        playCharged("play-1", "coins.550")
        assertEquals(order.id, pay.completeGooglePlay("com.tibok.app", "coins.550", "play-1", order.id, null).blockingGet().orderId)
        // Completing the order removes the pending row.
        assertNull(orders.getOrder("coins.550", "googleplay"))
        val user = users.getUserInfo().blockingGet()
        // The coins.550 purchase raises coins from 200 to 700 and premium from 50 to 100.
        assertEquals(700, user.coin)
        assertEquals(100, user.premium)
        // The payment log lists the paid order.
        assertEquals(listOf(order.id), AccountRepository(store).listPurchaseDetail(0).blockingGet().map { it.id })
    }

    @Test
    fun aPurchaseGooglePlayDidNotChargeIsRefusedAndItsOrderStaysPending() {
        val order = order("coins.100")
        // No purchase row exists for "forged", so the call fails with 4012, the order stays
        // pending and the coins stay at 200.
        assertEquals(4012, failure { pay.completeGooglePlay("com.tibok.app", "coins.100", "forged", order.id, null).blockingGet() }.code)
        assertNotNull(orders.getOrder("coins.100", "googleplay"))
        assertEquals(200, users.getUserInfo().blockingGet().coin)

        // One charge completes one order only.
        playCharged("play-2", "coins.100")
        // This completes the first order: coins go from 200 to 300.
        pay.completeGooglePlay("com.tibok.app", "coins.100", "play-2", order.id, null).blockingGet()
        val again = order("coins.100")
        // Token play-2 has already been used, so a second order is refused with 4013 and the coins
        // stay at 300.
        assertEquals(4013, failure { pay.completeGooglePlay("com.tibok.app", "coins.100", "play-2", again.id, null).blockingGet() }.code)
        assertEquals(300, users.getUserInfo().blockingGet().coin)
    }

    @Test
    fun aPremiumSubscriptionOpensVipAndItsStoredDetailSetsTheUserLevel() {
        val vip = VipDataRepository(store)
        assertEquals(listOf("vip.month"), vip.getUserVipProductsAll(true).blockingGet().products.map { it.productId })
        assertFalse(vip.getUserVipOwner().blockingGet().isOpen)

        val order = order("vip.month")
        playCharged("play-3", "vip.month")
        pay.completeGooglePlay("com.tibok.app", "vip.month", "play-3", order.id, null).blockingGet()
        assertTrue(vip.getUserVipOwner().blockingGet().isOpen)
        assertEquals(1, users.refreshUserVIPDetailInfo().blockingGet().level)
        assertEquals(30, users.getUserVIPDetailInfo().blockingFirst().days)
        val end = System.currentTimeMillis() + 5000
        // store.userLevel is updated asynchronously after the detail is stored, so the test polls
        // for up to 5 s before asserting.
        while (store.userLevel != 1 && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(1, store.userLevel)
    }

    @Test
    fun runningOperationsShowAndTheWelcomeGiftIsGrantedOnce() {
        val benefits = BenefitsDataRepository(store)
        assertEquals(listOf("Welcome gift: 30 vouchers"), benefits.requestSplashActOperation().blockingGet().operations.map { it.title })
        // The welcome gift of 30 vouchers takes premium from 50 to 80. A second claim fails with
        // 4021 and adds nothing.
        benefits.finishBenefits().blockingGet()
        assertEquals(4021, failure { benefits.finishBenefits().blockingGet() }.code)
        assertEquals(80, users.getUserInfo().blockingGet().premium)
        assertEquals("Planned maintenance", SystemDataRepository(store).requestSystemWarn().blockingGet().title)
    }
}
