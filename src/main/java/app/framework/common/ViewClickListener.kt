/*
 * Dispatches a view click on kind to one of nine handlers, casting item and view to the types that
 * kind expects, then records the click with Sensors analytics. Kind 3 and any value outside 0..8
 * return before the analytics call, so those clicks are not tracked. The handlers cover the action
 * popup, language selection, genre, tag, ranking and search result list items, reader retry and
 * saving a search hint keyword.
 */
package app.framework.common

import android.view.View
import android.view.animation.AnimationSet
import router.AccessChecker
import app.framework.common.app.dialog.LanguageAdapter
import app.framework.common.app.dialog.LanguageViewHolder
import app.framework.common.app.genre.more.BookGenreListItem
import app.framework.common.app.home.epoxy_models.PersonalizedTitleItem
import app.framework.common.app.home.tag.TagListItem
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.ranking.epoxy_models.BookRankingItem
import app.framework.common.app.reader.ReaderRunnable
import app.framework.common.app.reader.adapter.ReaderStaticViewHolder
import app.framework.common.app.search.hint.SearchHintFragment
import app.framework.common.app.search.result.SearchResultItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.userpop.data.UserActionPopActionDetail

class ViewClickListener(
    val kind: Int,
    val item: Any?,
    val view: Any?
) : View.OnClickListener {

    override fun onClick(p0: View) {

        // The value of kind decides which types item and view are cast to; a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> {
                item as ActionDialogDelegateFragment
                view as UserActionPopActionDetail
                val fragment = item
                val action = view
                // When navigate returns false the login screen opens and the dialog stays open; on
                // true the dialog is dismissed.
                val checkAccess = AccessChecker().navigate(
                    fragment.requireContext(),
                    action.action,
                    "popup"
                )
                if (!checkAccess) {
                    LoginActivity.start(fragment.requireContext())
                } else {
                    fragment.actionDialogView?.dismiss()
                }
            }
            1 -> {
                item as LanguageAdapter
                view as LanguageViewHolder
                item.run {
                    val newSelectedIndex = view.bindingAdapterPosition
                    // Clicking the already selected row skips the redraw but still calls the
                    // listener. Both rows are redrawn so each shows the new selection state, e.g.
                    // moving from 2 to 5 refreshes row 5 and then row 2.
                    if (selectedIndex != newSelectedIndex) {
                        val oldSelectedIndex =
                            selectedIndex
                        selectedIndex = newSelectedIndex
                        notifyItemChanged(newSelectedIndex)
                        notifyItemChanged(oldSelectedIndex)
                    }
                    listener(view.bindingAdapterPosition)
                }
            }
            2 -> {
                item as BookGenreListItem
                view as String
                with(item) {
                    val title1 = view
                    // Passes the clicked title and the book id as a string; nothing happens if
                    // flItemClick is null.
                    flItemClick?.invoke(title1, book.bookId.toString())
                }
            }
            3 -> {
                (item as PersonalizedTitleItem)
                view as AnimationSet
                // The item now starts its spin and calls its listener itself; this kind does the
                // same call.
                item.clickListener?.invoke(item.recommend.remark)
                return
            }
            4 -> {
                item as TagListItem
                view as String
                with(item) {
                    val title1 = view
                    // Same as kind 2, for a tag list item.
                    flItemClick?.invoke(title1, book.bookId.toString())
                }
            }
            5 -> {
                item as BookRankingItem
                view as String
                with(item) {
                    val title1 = view
                    // Only the title is passed, with no book id.
                    itemClickListener?.invoke(title1)
                }
            }

            6 -> {
                item as ReaderStaticViewHolder
                // view may be null; the retry text is hidden and the loading bar shown before
                // retry runs, so the bar is visible while it loads.
                val retry = view as (() -> Unit)?
                item.binding.retryText.visibility = View.GONE
                item.binding.loadingBar.visibility = View.VISIBLE
                retry?.invoke()
            }
            7  ->{
                (item as SearchHintFragment).run {
                    // The qualified name reads this listener's keyword rather than any view member
                    // of the fragment.
                    val keyword = this@ViewClickListener.view as String
                    // Saves the keyword in the background without waiting for the result
                    Completable.fromAction(ReaderRunnable(hintViewModel, keyword, 1))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            }
            8 -> {
                item as SearchResultItem
                view as String
                item.flItemClick?.invoke(view)
            }
            // The other kind was Snackbar's own action click, library code the shrinker merged in here.
            else -> return
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
    }
}
