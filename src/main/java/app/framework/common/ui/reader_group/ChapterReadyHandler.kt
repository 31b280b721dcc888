/*
 * Handles a chapter-ready event for the reader list. It lays out the chapter's pages to the list
 * size, then picks a branch by the chapter's type: a payment or login row for a locked chapter, a
 * network-error toast, or page rows for readable content. The event's direction picks prepend
 * (-1), replace and scroll (0) or append (1). Along the way it writes shared fragment state
 * (pendingCount, isBookOpen, shouldTrack, firstLoad, lastPosition) and switches the refresh
 * layout's pull gestures. The reader bar is hidden after every event.
 */
package app.framework.common.ui.reader_group

import android.widget.Toast
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tibok.app.R
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import core.WorkScheduler
import app.reader.page.LoginDataItem
import app.reader.page.PageBookIntroItem
import app.reader.page.PageBookNameItem
import app.reader.page.PageBookTagItem
import app.reader.page.PageItem
import app.reader.page.PagePaymentItem
import reader.chapter.ChapterContent
import reader.chapter.ChapterPage
import reader.chapter.ChapterTextItem
import reader.chapter.ContentItem
import reader.chapter.ListItem
import reader.chapter.TextChapterItem

/**
 * Works as a callback on a pair of content item and Int; only the item is read, and the Int is
 * ignored.
 */
internal class ChapterReadyHandler(
    private val fragment: WelvaNoFragment,
) : (Pair<ContentItem, Int>) -> Unit {
    override fun invoke(value: Pair<ContentItem, Int>) {
        val item = value.first
        val chapter = item.chapterProvider

        // Pages are as wide and tall as the page list.
        fragment.mLayout.width = fragment.requireBinding().readerList.width.toFloat()
            .takeIf { it > 0 } ?: fragment.resources.displayMetrics.widthPixels.toFloat()
        // A list not yet measured reports 0, so takeIf drops that size and the screen's pixel size
        // is used instead, for width and height alike.
        fragment.mLayout.height = fragment.requireBinding().readerList.height.toFloat()
            .takeIf { it > 0 } ?: fragment.resources.displayMetrics.heightPixels.toFloat()
        // Layout runs before any branch, so every branch that reads pages sees them laid out; a
        // null provider skips it.
        chapter?.layoutPages(fragment.mLayout)
        fragment.mStateHelper.showContent()
        val position = item.position
        val chapterItem = item.chapterProvider
        if (chapterItem != null) {
            when {
                chapterItem is ChapterPage -> { // 处理章节页的情况
                    val mode = item.direction
                    // A payment row already exists, so nothing is inserted; only the pull gesture
                    // in progress is closed so its spinner stops.
                    if (fragment.readerPageListAdapter.hasAddPaymentData()) { // 已有付费项，只结束刷新/加载
                        if (fragment.requireBinding().readerRefresh.state == RefreshState.Refreshing) {
                            fragment.requireBinding().readerRefresh.finishRefresh(true)
                        }
                        if (fragment.requireBinding().readerRefresh.state == RefreshState.Loading) {
                            fragment.requireBinding().readerRefresh.finishLoadMore(true)
                        }
                    } else if (fragment.pendingSkus.isNotEmpty()) { // 处理付费章节（付款item)
                        if (fragment.readerPageListAdapter.items.lastOrNull() is LoginDataItem) {
                            fragment.readerPageListAdapter.items.removeLast()
                            // The size after removal equals the removed row's old index, e.g. 5
                            // rows, remove the last, size 4 is index 4.
                            fragment.readerPageListAdapter.notifyItemRemoved(fragment.readerPageListAdapter.items.size)
                        }
                        fragment.readerPageListAdapter.insertItems(
                            mode, chapterItem.chapterId, arrayListOf<ListItem>(
                                PagePaymentItem(
                                    fragment.pageTitle, fragment.pendingSkus,
                                    fragment.pendingList, fragment.getString(R.string.purchase_vip_to_read_all), fragment.emptyTag,
                                    chapterItem.chapterId, chapterItem.chapterCode
                                )
                            )
                        )

                        // Marks the chapter where the list stops and disables load-more so paging
                        // cannot go past the locked chapter.
                        fragment.pendingCount = chapterItem.chapterId
                        fragment.isBookOpen = false
                        fragment.requireBinding().readerRefresh.setEnableLoadMore(false)
                        fragment.requireBinding().readerRefresh.finishLoadMore(true)
                    } else { // 请求登录
                        // Login work is started only when the repository has no store items.
                        if (!RepositoryProvider.hasStoreItems()) {
                            WorkScheduler.startLoginWork()
                        }

                        if (fragment.readerPageListAdapter.hasAddLoginData()) {
                            if (fragment.requireBinding().readerRefresh.state == RefreshState.Refreshing) {
                                fragment.requireBinding().readerRefresh.finishRefresh(true)
                            }
                            if (fragment.requireBinding().readerRefresh.state == RefreshState.Loading) {
                                fragment.requireBinding().readerRefresh.finishLoadMore(true)
                            }
                            // Still locked (the balance did not cover it): the row shows its text again
                            // in place of the loading bar its tap showed.
                            fragment.readerPageListAdapter.notifyItemChanged(fragment.readerPageListAdapter.items.indexOfFirst { it is LoginDataItem })
                        } else {
                            // The login row goes in the event's direction, keyed by chapter id;
                            // load-more is then disabled as in the payment case.
                            fragment.readerPageListAdapter.insertItems(mode, chapterItem.chapterId, arrayListOf<ListItem>(LoginDataItem()))
                            fragment.pendingCount = chapterItem.chapterId
                            fragment.requireBinding().readerRefresh.setEnableLoadMore(false)
                            fragment.requireBinding().readerRefresh.finishLoadMore(true)
                        }
                    }
                }
                // This type keys its login row and pendingCount by position, not by chapter id.
                chapterItem is ChapterTextItem -> {
                    if (fragment.readerPageListAdapter.hasAddLoginData()) {
                        if (fragment.requireBinding().readerRefresh.state == RefreshState.Refreshing) {
                            fragment.requireBinding().readerRefresh.finishRefresh(true)
                        }
                        if (fragment.requireBinding().readerRefresh.state == RefreshState.Loading) {
                            fragment.requireBinding().readerRefresh.finishLoadMore(true)
                        }
                    } else {
                        fragment.readerPageListAdapter.insertItems(item.direction, chapterItem.position, arrayListOf<ListItem>(LoginDataItem()))
                        fragment.pendingCount = chapterItem.position
                        fragment.requireBinding().readerRefresh.setEnableLoadMore(false)
                        fragment.requireBinding().readerRefresh.finishLoadMore(true)
                    }
                }
                chapterItem is TextChapterItem -> {
                    // Both gestures close with false so the header and footer show a failed state.
                    fragment.requireBinding().readerRefresh.finishLoadMore(false)
                    fragment.requireBinding().readerRefresh.finishRefresh(false)
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                    // Nothing to read yet: the error view offers a retry.
                    if (fragment.readerPageListAdapter.itemCount == 0) fragment.mStateHelper.showError()
                }
                chapterItem is ChapterContent -> { // 处理小说资源
                    // Readable content: rows are built and inserted by processNovelResource.
                    processNovelResource(chapterItem, item.direction, position)
                }
            }
        }
        // Also runs when chapterProvider is null and no branch was taken.
        fragment.setReaderBarVisible(false)
    }


    /**
     * Builds the rows for one readable chapter, sets the pull gestures, then inserts the rows by
     * mode and, on replace, picks the page to scroll to.
     */
    private fun processNovelResource(
        chapterItem: ChapterContent,
        mode: Int,
        position: Int,
    ) {
        val items = ArrayList<ListItem>()
        // On a refresh, book header rows (name, tags, intro pages) go before the chapter's pages,
        // and pull-to-refresh is turned off.
        if (chapterItem.isRefresh) {
            val book = fragment.mViewModel.bookDetail.value?.book
            if (book != null) {
                items.add(0, PageBookNameItem(book.name))

                // Blank tags give no tags; otherwise the first 8 comma-split values are kept, e.g.
                // "a,b" gives [a, b].
                val tagList = if (book.tags.isNotBlank())
                    book.tags.split(",").take(8) else emptyList()

                items.add(1, PageBookTagItem(book.category, tagList))

                // Runs of newlines collapse to one, so "a\n\n\nb" becomes "a\nb".
                val text = book.intro.replace("\\n+".toRegex(), "\n")

                val chapterText = TextChapterItem(book.id, "", text, 7)

                chapterText.prepareText(
                    fragment.mBookIntroLayout.apply {
                        // The intro is laid out on its own layout, with screen width less 35dp,
                        // not the list width.
                        width = fragment.resources.displayMetrics.widthPixels.toFloat() - AppUtils.dipToPx(35)
                        height = fragment.resources.displayMetrics.heightPixels.toFloat()
                    },
                    fragment.mLayout.config.settingChangeSwitch,
                )

                chapterText.layoutPages(fragment.mBookIntroLayout)

                val list = ArrayList<PageBookIntroItem>()
                // Each intro page becomes a row; with 3 pages only index 2 gets isLastPage, and
                // each row gets totalPages 3.
                chapterText.pages.forEachIndexed { index, it ->
                    list.add(
                        PageBookIntroItem(
                            intro = text,
                            page = it,
                            isLastPage = index == chapterText.pages.size - 1,
                            totalPages = chapterText.pages.size
                        )
                    )
                }

                items.addAll(list)
            }

            fragment.requireBinding().readerRefresh.setEnableRefresh(false)
        } else {
            // Pull-to-refresh is enabled only when prevChapterId is set and not -1. Load-more is
            // enabled there unless a payment row exists.
            if (fragment.mViewModel.readingState().prevChapterId != null) {
                val id = fragment.mViewModel.readingState().prevChapterId
                if (id == null || id != -1) {
                    fragment.requireBinding().readerRefresh.setEnableRefresh(true)
                    fragment.requireBinding().readerRefresh.setEnableLoadMore(!fragment.readerPageListAdapter.hasAddPaymentData())
                } else {
                    fragment.requireBinding().readerRefresh.setEnableRefresh(false)
                }
            } else {
                fragment.requireBinding().readerRefresh.setEnableRefresh(false)
            }
        }

        // The chapter's own pages follow any header rows, each carrying its index and the page
        // count.
        chapterItem.pages.forEachIndexed { index, it ->
            items += PageItem(
                chapterItem.chapterId, chapterItem.content, chapterItem.chapterTitle,
                index, chapterItem.pages.size, chapterItem.segments, it
            )
        }
        // Once this is true, PageStateHandler no longer swaps the list for the error view on later
        // errors.
        fragment.shouldTrack = true
        val chapterNo = chapterItem.chapterId
        when (mode) {
            -1 -> {
                // Closes the refresh with no delay and success, then prepends the rows.
                fragment.requireBinding().readerRefresh.finishRefresh(0, true, false)
                fragment.readerPageListAdapter.insertItems(mode, chapterNo, items)
            }
            0 -> {
                // A full replace clears pendingCount before the chapter's rows replace the list.
                fragment.pendingCount = 0
                fragment.readerPageListAdapter.replaceItems(chapterNo, items)
                // The position is compared with line offsets; the first line at or past it decides
                // the target page and offset.
                if (position > 0) {
                    // 按阅读位置定位到对应的页和页内偏移
                    loop@ for ((i, page) in chapterItem.pages.withIndex()) {
                        for ((j, line) in page.lines.withIndex()) {
                            if (line.offset >= position) {
                                when (i) {
                                    0 -> {
                                        chapterItem.targetOffset = when (j) {
                                            0 -> 0
                                            else -> line.top.toInt()
                                        }
                                        chapterItem.targetPage = if (chapterItem.targetOffset > 0 && chapterItem.isRefresh) 1 else 0
                                    }
                                    else -> {
                                        // On later pages the target is that page's index and the
                                        // matching line's top.
                                        chapterItem.targetPage = i
                                        chapterItem.targetOffset = line.top.toInt()
                                    }
                                }
                                // Stops both loops at the first match; if no line matches, the
                                // targets keep their earlier values.
                                break@loop
                            }
                        }
                    }
                } else {
                    chapterItem.targetPage = 0
                    chapterItem.targetOffset = 0
                }
                // Scrolls to the adapter position equal to targetPage; targetOffset is not passed
                // to the list here.
                fragment.requireBinding().readerList.scrollToPosition((chapterItem.targetPage to chapterItem.targetOffset).first)
                fragment.firstLoad = false
                fragment.lastPosition = chapterNo
                fragment.refreshPageItem(chapterItem)
            }
            1 -> {
                // Closes load-more with no delay and success, then appends the rows.
                fragment.requireBinding().readerRefresh.finishLoadMore(0, true, false)
                fragment.readerPageListAdapter.insertItems(mode, chapterNo, items)
                fragment.refreshPageItem(chapterItem)
            }
        }
    }
}
