/*
 * When the delegate fragment's dialog is dismissed and its dialog view is an ActionDialogType3,
 * hands the popup action to the reward display of the screen the dispatcher points at.
 */
package app.framework.common

import android.content.DialogInterface
import app.framework.common.app.featured.FeaturedDetailDispatcher
import app.framework.common.app.featured.FeaturedFragment
import app.framework.common.app.like.LikeFragment
import app.framework.common.app.mine.MineFragment
import app.framework.common.app.ranking.HomeRankingFragment
import app.framework.common.view.actiondialog.ActionDialogType3
import app.userpop.data.UserActionPopActionDetail

class FragmentDismissListener(val item:ActionDialogDelegateFragment, val view: UserActionPopActionDetail) :DialogInterface.OnDismissListener{
    override fun onDismiss(p0: DialogInterface) {
        item.run {
            // The qualified name reads this listener's popup detail rather than any view member of
            // the fragment.
            val action=this@FragmentDismissListener.view
            if (actionDialogView is ActionDialogType3) {

                // Nothing happens without a listener; it is cast to FeaturedDetailDispatcher,
                // whose ret picks the screen (0 featured, 1 like, 2 mine, any other value
                // ranking), and mSuggestStr must be that screen's fragment or the cast throws.
                listener?.let{
                    with(it as FeaturedDetailDispatcher){
                    when(ret){
                        0->FeaturedFragment.showHomeReward((mSuggestStr as FeaturedFragment),action)
                        1->LikeFragment.showRewards((mSuggestStr as LikeFragment),action)
                        2->MineFragment.showHomePageRewards((mSuggestStr as MineFragment),action)
                     else->HomeRankingFragment.showRewards((mSuggestStr as HomeRankingFragment),action)
                    }
                }
            }

        }
        }
    }

}
