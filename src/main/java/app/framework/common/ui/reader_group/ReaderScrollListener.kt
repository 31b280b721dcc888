package app.framework.common.ui.reader_group

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.app.reader.adapter.ReaderFieldViewHolder
import reader.chapter.ChapterReady

class ReaderScrollListener(private val fragment: WelvaNoFragment) :RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // Idle passes true and dragging passes false; SCROLL_STATE_SETTLING leaves the
            // indicator unchanged.
            RecyclerView.SCROLL_STATE_IDLE -> fragment.animateLikeIndicator(true)
            RecyclerView.SCROLL_STATE_DRAGGING -> fragment.animateLikeIndicator(false)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.apply {
            val b = getBinding()
            // dy > 0 counts as a forward scroll. It picks which layoutManager position is
            // inspected and the sign of the event sent below.
            enableReport = dy > 0
            val itemView = b.readerList.K(
                if (dy > 0) layoutManager.o() else layoutManager.m()
            )
            if (itemView is ReaderFieldViewHolder) {
                itemView.item?.also { page ->
                    val reader = readerProgressApi.fragment
                    reader.run {
                        // Chapter bookkeeping runs only when the page belongs to a different
                        // chapter than the one last seen.
                        if (lastPosition != page.chapterId) {
                            lastPosition = page.chapterId
                            viewModel.run {
                                // A ready chapter also records its content and its detail id, or 0
                                // when detail is null. Any other state only updates the current
                                // chapter.
                                chapterCache[page.chapterId].also { c ->
                                    if (c != null) {
                                        if (c is ChapterReady) {
                                            mCurrentChapter = c
                                            chapterDetail = c.content
                                            val cl = c.detail
                                           loadedChapterIds.add(cl?.id ?: 0)
                                            chapterTotal = c.chapterId
                                        } else {
                                            mCurrentChapter = c
                                            chapterTotal = c.chapterId
                                        }
                                    }
                                }
                            }
                            // Load-more is turned off when the next chapter id is null or -1.
                            // Nothing here turns it back on.
                            if (viewModel.mCurrentChapter.nextChapterId != null) {
                                viewModel.mCurrentChapter.nextChapterId?.also {
                                    if (it == -1) {
                                        reader.binding!!.readerLayout.loadMoreEnabled = false
                                    }
                                }
                            } else {
                                reader.binding!!.readerLayout.loadMoreEnabled = false
                            }
                            // The chapter is reported unless it is the view model's last chapter.
                            if (page.chapterId != viewModel.lastChapterId)
                                reader.reportReadChapter(page.chapterId)
                        }
                    }
                    with(readerProgressApi.fragment) {
                        if (!isRealRead) {
                            isRealRead = true
                        }
                        if (!firstLoad) {
                            // The first report waits for a page that is neither first nor last in
                            // its chapter. With 5 pages, only indexes 1 to 3 qualify.
                            if (page.pageIndex != 0 && page.pageIndex != page.pageTotalSize - 1) {
                                reportReadChapter(page.chapterId)
                                firstLoad = true
                            }
                        }

                        // An event fires only when the chapter or page index changed: 1 for a
                        // forward scroll, -1 otherwise.
                        if (lastPosition != page.chapterId || lastChapterIndex != page.pageIndex) {
                            lastPosition = page.chapterId
                            lastChapterIndex = page.pageIndex
                            eventConsumer.onEvent(
                                if (enableReport) 1 else -1
                            )
                        }
                    }
                }
            }
        }
    }

}
