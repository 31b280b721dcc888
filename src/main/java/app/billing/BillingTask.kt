/*
 * Holds four loosely typed fields that each entry point casts to its own types. c uses the
 * text/GooglePaymentClient/Fragment/String constructor and turns a product-details reply into a
 * billing flow or a failure result. a uses the Int/RecommendRepository/String/Int constructor and
 * forwards those values to RecommendRepository.fetchInto. apply treats text as SQL and maps the
 * resulting cursor.
 */
package app.billing

import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.Fragment
import androidx.work.impl.model.e_2
import com.elritix.data.RecommendRepository
import group.deny.platform_google.payment.GooglePaymentClient
import net.jalvovia.exchange.h_2
import net.jalvovia.exchange.j_2
import net.jalvovia.exchange.r_2
import net.jalvovia.exchange.s_2
import mc.f_2
import mc.g_2
import payment.PaymentResult
import app.billing.k_2
import app.billing.m_2
import java.util.ArrayList

class BillingTask : k_2<Any?, Any?>, g_2<Any?>, s_2 {

    val owner: Any?
    val target: Any?
    val text: String
    val extra: Any?

    constructor(owner: Int?, target: RecommendRepository, text: String, extra: Int?) {
        this.owner = owner
        this.target = target
        this.text = text
        this.extra = extra
    }

    constructor(text: String, owner: GooglePaymentClient, target: Fragment, extra: String) {
        this.text = text
        this.owner = owner
        this.target = target
        this.extra = extra
    }

    /**
     * A result code of 0 counts as success, and only the first details entry is used. An empty
     * list yields null and goes to the failure branch.
     */
    override fun c(billingResult: j_2, skuDetailsList: ArrayList<*>) {
        val payment = owner as GooglePaymentClient
        val parent = target as Fragment
        val skuId = extra as String
        val skuDetails = skuDetailsList.firstOrNull() as r_2?
        if (billingResult.a == 0 && skuDetails != null) {
            val productParams = e_2()
            productParams.d = skuDetails
            // The offer token is copied only when both the offer object and its token are present.
            // Otherwise the product parameters keep no token.
            if (skuDetails.a() != null) {
                val offerToken = skuDetails.a().d
                if (offerToken != null) {
                    productParams.e = offerToken
                }
            }
            val builder = h_2.b()
            // The flow carries exactly one product. text is stored as the builder's d value.
            builder.f = ArrayList(listOf(productParams.d()))
            builder.d = text
            val billingFlowParams = builder.c()
            // requireActivity throws IllegalStateException if the fragment is not attached.
            payment.billingClient.f(parent.requireActivity(), billingFlowParams)
        } else {
            // The failure carries the sku id and the code "gp_no_SKU". Nothing is reported when
            // listener is null.
            payment.listener?.onPaymentResult(PaymentResult.failure(skuId, "gp_no_SKU", null))
        }
    }

    override fun apply(writableDatabase: Any?): Any? {
        val store = owner as m_2
        val metrics = target as Map<*, *>
        val builder = extra as ab.a
        val database = writableDatabase as SQLiteDatabase
        // text is run as raw SQL with no bind arguments.
        val cursor = database.rawQuery(text, emptyArray())
        return m_2.W(cursor, s1.i_2(store, 5, metrics, builder)) as q5.a
    }

    override fun a(emitter: f_2<Any?>) {
        // Passes the constructor values through in their original order.
        RecommendRepository.fetchInto(owner as Int?, target as RecommendRepository, text, extra as Int?, emitter)
    }
}
