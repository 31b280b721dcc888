/*
 * Binds the first three entries of a reward list into a fixed header that has three avatar and
 * name slots. Epoxy sets topList before bind runs. bind fills each slot by list position, then
 * shows or hides the second and third reward views by list size.
 */
package app.framework.common.ui.bookdetail.topfans

import android.view.View
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.model2.BookReward
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.request.RequestOptions
import helper.Delays
import app.ui.binding.ItemTopFansTopBinding
import com.tibok.app.R

@EpoxyModelClass(layout = R.layout.item_top_fans_top)
abstract class TopFansTopItemModel : ViewBindingEpoxyModelWithHolder<ItemTopFansTopBinding>() {
    @EpoxyAttribute
    lateinit var topList: List<BookReward>

    override fun ItemTopFansTopBinding.bind() {
        // Entries go into slots 1 to 3 by index. An entry past index 2 matches no branch and is
        // not drawn.
        topList.forEachIndexed {
                index, rewardFansModel ->
            when (index) {
                0 -> {
                    val imageView = topFansAvatar1
                    // The same resource id is both the placeholder and the error image, so a slow
                    // or failed avatar load shows that image.
                    Delays.with(imageView).load(rewardFansModel.avatar)
                        .apply(RequestOptions().placeholder(2131231521).error(2131231521)).into(imageView)
                    topFansName1.setText(rewardFansModel.name)
                }
                1 -> {
                    val imageView = topFansAvatar2
                    Delays.with(imageView).load(rewardFansModel.avatar)
                        .apply(RequestOptions().placeholder(2131231521).error(2131231521)).into(imageView)
                    topFansName2.setText(rewardFansModel.name)
                }
                2 -> {
                    val imageView = topFansAvatar3
                    Delays.with(imageView).load(rewardFansModel.avatar)
                        .apply(RequestOptions().placeholder(2131231521).error(2131231521)).into(imageView)
                    topFansName3.setText(rewardFansModel.name)
                }
            }
        }
        val size = topList.size
        // Visibility follows the list size. A size of 2 shows only the second reward view and 3
        // shows both. Any other size, such as 0, 1 or 4, hides both. No reward view for the first
        // slot is touched here.
        when (size) {
            2 -> {
                topFansReward2.visibility = View.VISIBLE
                topFansReward3.visibility = View.GONE
            }
            3 -> {
                topFansReward2.visibility = View.VISIBLE
                topFansReward3.visibility = View.VISIBLE
            }
            else -> {
                topFansReward2.visibility = View.GONE
                topFansReward3.visibility = View.GONE
            }
        }
    }
}
