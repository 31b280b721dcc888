/*
 * Tracks reading progress as the reader list scrolls, using the page at the leading edge. When
 * that page belongs to a new chapter, it updates the view model's current chapter, the read ids
 * and the load-more state, and it reports the chapter. It also sets the real-read flag and sends
 * one report on the first scroll into a middle page. It keeps the fragment's lastPosition and
 * lastChapterIndex in step with the visible page.
 */
package app.framework.common.ui.reader_group

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.app.reader.adapter.ReaderFieldViewHolder

class ReaderScrollListener(private val fragment: WelvaNoFragment) :RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // Only the idle and dragging states change the like indicator. Settling leaves it as
            // it is.
            RecyclerView.SCROLL_STATE_IDLE -> fragment.animateLikeIndicator(true)
            RecyclerView.SCROLL_STATE_DRAGGING -> fragment.animateLikeIndicator(false)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.apply {
            val b = requireBinding()
            // dy > 0 counts as a forward scroll. It picks which layoutManager position is
            // inspected.
            enableReport = dy > 0
            // When dy is 0, the first visible position is used. If the view holder is not a
            // ReaderFieldViewHolder, or its item is null, the handler does nothing more.
            val itemView = b.readerList.findViewHolderForAdapterPosition(
                if (dy > 0) mCurrentLayoutManager.findLastVisibleItemPosition() else mCurrentLayoutManager.findFirstVisibleItemPosition()
            )
            if (itemView is ReaderFieldViewHolder) {
                itemView.item?.also { page ->
                    val reader = fragment
                    reader.run {
                        if (lastPosition != page.chapterId) {
                            lastPosition = page.chapterId
                            mViewModel.run {
                                // A loaded chapter also counts as read (its detail id, or 0 when
                                // detail is null). Any other state only updates the current
                                // chapter.
                                chapterCache[page.chapterId].also { c ->
                                    if (c != null) {
                                        setCurrent(c)
                                        if (c.detail != null) {
                                            readChapterIds.add(c.detail?.id ?: 0)
                                        }
                                    }
                                }
                            }
                            // Load more is turned off when the current chapter has no next id or
                            // its next id is -1. Any other id leaves load more unchanged.
                            if (mViewModel.mCurrentChapter.nextChapterId != null) {
                                mViewModel.mCurrentChapter.nextChapterId?.also {
                                    if (it == -1) {
                                        reader.requireBinding().readerRefresh.setEnableLoadMore(false)
                                    }
                                }
                            } else {
                                reader.requireBinding().readerRefresh.setEnableLoadMore(false)
                            }
                            // The chapter is reported unless it is the one opened first (reported
                            // when it loaded).
                            if (page.chapterId != mViewModel.chapterId)
                                reader.reportReadChapter(page.chapterId)
                        }
                    }
                    with(fragment) {
                        if (!isRealRead) {
                            isRealRead = true
                        }
                        if (!firstLoad) {
                            // Only a page that is neither the first nor the last qualifies. With
                            // pageTotalSize 5, indices 0 and 4 are skipped and index 2 reports
                            // once. After that, firstLoad stays true.
                            if (page.pageIndex != 0 && page.pageIndex != page.pageTotalSize - 1) {
                                reportReadChapter(page.chapterId)
                                firstLoad = true
                            }
                        }

                        // The position moves only when the chapter or page index changed.
                        if (lastPosition != page.chapterId || lastChapterIndex != page.pageIndex) {
                            // The earlier block has already set lastPosition to this chapter, so
                            // in practice this runs only when the page index changed.
                            lastPosition = page.chapterId
                            lastChapterIndex = page.pageIndex
                        }
                    }
                }
            }
        }
    }

}
