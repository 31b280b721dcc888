/*
 * Binds one fan row from a BookReward: the avatar is loaded with a placeholder and error image,
 * followed by the user name and the rank.
 */
package app.framework.common.ui.bookdetail.topfans

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.model2.BookReward
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.request.RequestOptions
import com.tibok.app.R
import helper.Delays
import app.ui.binding.ItemFanRanksBinding

/** A fan below the top three: rank number, avatar and name. */
@EpoxyModelClass(layout = R.layout.item_fan_ranks)
abstract class TopFansItemModel : ViewBindingEpoxyModelWithHolder<ItemFanRanksBinding>() {
    @EpoxyAttribute
    lateinit var data: BookReward

    override fun ItemFanRanksBinding.bind() {
        Delays.with(fanUserHead).load(data.avatar)
            .apply(RequestOptions().placeholder(2131231521).error(2131231521)).into(fanUserHead)
        fanUserName.text = data.userName
        // Pads the rank to two digits, so rank 4 shows as 04 and rank 12 stays 12.
        fanUserRankNum.text = "%02d".format(data.rank)
    }
}
