/*
 * When invoked, finds the view holder at the reader's current vertical position and, if it is a
 * ReaderStateViewHolder, hides the like indicator and records an unlock time for the book. It then
 * sends a "view_chapter_locked" event, but only when store items exist and the fragment's
 * isBookOpen flag is still false. Afterwards it sets that flag, so later calls skip the event
 * while it stays true.
 */
package app.framework.common.ui.reader_group

import app.framework.common.app.reader.adapter.ReaderStateViewHolder
import app.framework.common.app.reader.manager.ReaderVerticalManager
import group.deny.app.analytics.SensorsAnalytics
import group.deny.english.injection.RepositoryProvider
import org.json.JSONObject

class CurrentLayoutUnlockAction(val fragment: WelvaNoFragment) : ()->Unit {
    override fun invoke() {
        val binding = fragment.binding
        // Hard cast: any other layout manager on this RecyclerView throws ClassCastException here.
        val layoutManager: ReaderVerticalManager = binding.recyclerView.layoutManager as ReaderVerticalManager
        val curPos = layoutManager.currentPosition()
        binding.recyclerView.K(curPos)?.run {
            if (this is ReaderStateViewHolder) {
                fragment.animateLikeIndicator(false)

                val viewModel = fragment.premiumViewModel
                val bookId = fragment.bookId

                // Runs before the early returns below, so the unlock time is set even when no
                // event is sent.
                viewModel.setUnlockTime(bookId)
                val data = this.data

                // return@run leaves only the run block.
                if (!RepositoryProvider.hasStoreItems()) return@run
                if (fragment.isBookOpen) return@run

                val groupId = "${fragment.bookId}"
                val chapterId = "${data.chapterId}"
                val isFirstLocked = fragment.viewModel.isFirstLocked(data.chapterId)

                val json = JSONObject()
                        .put("book_id", groupId)
                        .put("chapter_id", chapterId)
                        .put("chapter_code", data.chapterCode)
                        .put("is_first_locked", isFirstLocked)
                        .put("price", 0)
                        .put("is_discount", false)
                        .put("type", "4")
                SensorsAnalytics.track("view_chapter_locked", json)
                fragment.isBookOpen = true
            }
        }
    }
}
