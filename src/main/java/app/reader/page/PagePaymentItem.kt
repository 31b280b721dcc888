/*
 * Reader list entry for a chapter's payment prompt, reported as item type 4. It bundles the VIP
 * description, SKU list, payment channels, button text and default channel with the chapter's id
 * and code.
 */
package app.reader.page

import app.framework.common.app.premium.SkuWrapper
import app.model2.PaymentChannel
import reader.chapter.ListItem

class PagePaymentItem(val vipDesc:String,val vipSkuItems:List<SkuWrapper>,val channels:List<PaymentChannel>,val vipButtonText:String,val defaultSelectChannel:String,val chapterId:Int,val chapterCode:Int): ListItem {
    /**
     * Starts at -1 and counts in equals and hashCode, so identical prompts at different positions
     * are unequal.
     */
    var adapterPosition:Int= -1
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is PagePaymentItem) return false
        if(vipDesc!=other.vipDesc) return false
        // The SKU and channel lists compare element by element through their elements' own equals.
        if(vipSkuItems!=other.vipSkuItems) return false
        if(channels!=other.channels) return false
        if(vipButtonText!=other.vipButtonText) return false
        if(defaultSelectChannel!=other.defaultSelectChannel) return false
        if(adapterPosition!=other.adapterPosition) return false
        if(chapterId!=other.chapterId) return false
        if(chapterCode!=other.chapterCode) return false
        return true

    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks, each with multiplier 31.
        var result = vipDesc.hashCode()
        result=result*31+vipSkuItems.hashCode()
        result=result*31+channels.hashCode()
        result=result*31+vipButtonText.hashCode()
        result=result*31+defaultSelectChannel.hashCode()
        result=result*31+adapterPosition.hashCode()
        result=result*31+chapterId.hashCode()
        result=result*31+chapterCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "PagePaymentDataItem(vipDesc=$vipDesc, vipSkuItems=$vipSkuItems, channels=$channels, vipButtonText=$vipButtonText, defaultSelectChannel=$defaultSelectChannel, adapterPosition=$adapterPosition, chapterId=$chapterId, chapterCode=$chapterCode)"
    }

    override fun getItemType(): Int {
        return 4
    }


}
