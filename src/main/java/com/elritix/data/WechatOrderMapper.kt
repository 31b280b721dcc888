package com.elritix.data

import androidx.appcompat.widget.c3_2
import app.model2.WechatOrder
import com.elritix.data.network.model.WechatPayModel

object WechatOrderMapper : (WechatPayModel) -> WechatOrder {
    override fun invoke(values: WechatPayModel): WechatOrder {
        // The payment details are copied into a request object that is not passed on;
        // the returned order is always empty.
        values.detail?.let {
            c3_2().apply {
                a = it.appId
                b = it.partnerId
                c = it.prepayId
                d = it.packageField
                e = it.nonceStr
                f = it.timestamp
                g = it.sign
            }
        }
        return WechatOrder()
    }
}
