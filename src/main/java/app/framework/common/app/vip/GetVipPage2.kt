/*
 * Passes its argument through AppHelpers.requireNull, hands the result to m_2.D and returns what
 * that yields.
 */
package app.framework.common.app.vip

import app.bookshelf.AppHelpers
import okhttp3.m_2

internal object GetVipPage2 : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) : Any?{
        return m_2.D(AppHelpers.requireNull<Any?>(p1))
    }
}
