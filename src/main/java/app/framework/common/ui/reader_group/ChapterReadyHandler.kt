package app.framework.common.ui.reader_group

import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tibok.app.R
import app.util.ViewFinder
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import app.analytics.AppPreferences
import app.reader.page.LoginDataItem
import app.reader.page.PageBookIntroItem
import app.reader.page.PageBookNameItem
import app.reader.page.PageBookTagItem
import app.reader.page.PageItem
import app.reader.page.PagePaymentItem
import reader.chapter.ChapterContent
import reader.chapter.ChapterText
import reader.chapter.ChapterTextItem
import reader.chapter.ContentItem
import reader.chapter.ListItem
import reader.chapter.TextChapterItem

/**
 * Handles a ready chapter. Only the ContentItem in the pair is read; the Int is ignored. Items are
 * chosen by the runtime type of chapterProvider.
 */
internal class ChapterReadyHandler(
    private val fragment: WelvaNoFragment,
) : (Pair<ContentItem, Int>) -> Unit {
    override fun invoke(value: Pair<ContentItem, Int>) {
        val item = value.first
        val chapter = item.chapterProvider

        chapter?.h(fragment.layoutHelper)
        fragment.mStateHelper.showContent()
        val position = item.position
        val chapterItem = item.chapterProvider
        if (chapterItem != null) {
            when {
                // Priority: an existing payment item wins, then pending SKUs add a payment item,
                // otherwise a login item is added once.
                chapterItem is ChapterPage -> { // 处理章节页的情况
                    val mode = item.direction
                    if (fragment.pageAdapter.hasPaymentItem()) { // 已有付费项，只结束刷新/加载
                        if (fragment.binding!!.refreshLayout.N0 == RefreshState.Refreshing) {
                            fragment.binding!!.refreshLayout.q(true)
                        }
                        if (fragment.binding!!.refreshLayout.N0 == RefreshState.Loading) {
                            fragment.binding!!.refreshLayout.o(true)
                        }
                    } else if (fragment.pendingSkus.isNotEmpty()) { // 处理付费章节（付款item)
                        // Drops a trailing login item first, so the payment item takes its place
                        // at the end.
                        if (fragment.pageAdapter.items.lastOrNull() is LoginDataItem) {
                            fragment.pageAdapter.items.removeLast()
                            fragment.pageAdapter.notifyItemRemoved(fragment.pageAdapter.items.size - 1)
                        }
                        fragment.pageAdapter.insertItems(
                            mode, chapterItem.index, arrayListOf<ListItem>(
                                PagePaymentItem(
                                    fragment.pageTitle, fragment.pendingSkus,
                                    fragment.pendingList, fragment.getString(R.string.purchase_vip_to_read_all), fragment.emptyTag,
                                    chapterItem.index, chapterItem.pageHeight
                                )
                            )
                        )

                        // Records the chapter index where the gate item was inserted.
                        fragment.pendingCount = chapterItem.index
                        fragment.isBookOpen = false
                        fragment.binding!!.refreshLayout.o0 = true
                        fragment.binding!!.refreshLayout.S = false
                        fragment.binding!!.refreshLayout.o(true)
                    } else { // 请求登录
                        if (!RepositoryProvider.hasStoreItems()) {
                            ViewFinder.update()
                        }

                        if (fragment.pageAdapter.hasLoginItem()) {
                            if (fragment.binding!!.refreshLayout.N0 == RefreshState.Refreshing) {
                                fragment.binding!!.refreshLayout.q(true)
                            }
                            if (fragment.binding!!.refreshLayout.N0 == RefreshState.Loading) {
                                fragment.binding!!.refreshLayout.o(true)
                            }
                        } else {
                            fragment.pageAdapter.insertItems(mode, chapterItem.index, arrayListOf<ListItem>(LoginDataItem()))
                            fragment.pendingCount = chapterItem.index
                            fragment.binding!!.refreshLayout.o0 = true
                            fragment.binding!!.refreshLayout.S = false
                            fragment.binding!!.refreshLayout.o(true)
                        }
                    }
                }
                chapterItem is ChapterTextItem -> {
                    // Only one login item is ever inserted. Later events only touch the refresh
                    // layout while it is refreshing or loading.
                    if (fragment.pageAdapter.hasLoginItem()) {
                        if (fragment.binding!!.refreshLayout.N0 == RefreshState.Refreshing) {
                            fragment.binding!!.refreshLayout.q(true)
                        }
                        if (fragment.binding!!.refreshLayout.N0 == RefreshState.Loading) {
                            fragment.binding!!.refreshLayout.o(true)
                        }
                    } else {
                        fragment.pageAdapter.insertItems(item.direction, chapterItem.position, arrayListOf<ListItem>(LoginDataItem()))
                        fragment.pendingCount = chapterItem.position
                        fragment.binding!!.refreshLayout.o0 = true
                        fragment.binding!!.refreshLayout.S = false
                        fragment.binding!!.refreshLayout.o(true)
                    }
                }
                // This type is treated as a failed load. Both refresh calls get false and a
                // network error toast is shown.
                chapterItem is TextChapterItem -> {
                    fragment.binding!!.refreshLayout.o(false)
                    fragment.binding!!.refreshLayout.q(false)
                    AppUtils.showShortToast(fragment.requireContext(), fragment.getString(R.string.network_error))
                }
                chapterItem is ChapterContent -> { // 处理小说资源
                    processNovelResource(chapterItem, item.direction, position)
                }
            }
        }
        // Runs for every event, including one with a null chapterProvider.
        fragment.setReaderBarVisible(false)
    }


    private fun processNovelResource(
        chapterItem: ChapterContent,
        mode: Int,
        position: Long,
    ) {
        val items: MutableList<ListItem> = ArrayList()
        // On refresh, book header items (name, tags, intro pages) are placed before the chapter's
        // own pages.
        if (chapterItem.isRefresh) {
            val book = fragment.viewModel.bookDetail.h()?.book
            if (book != null) {
                items.add(0, PageBookNameItem(book.name))

                // Blank tags give an empty list instead of [""]. Otherwise at most 8 tags are
                // kept, e.g. "a,b,c" gives [a, b, c].
                val tagList = if (book.tags.isNotBlank())
                    book.tags.split(",").take(8) else emptyList()

                items.add(1, PageBookTagItem(book.category, tagList))

                // Collapses runs of newlines, e.g. "a\n\n\nb" becomes "a\nb".
                val text = book.intro.replace("\\n+".toRegex(), "\n")

                val chapterText = ChapterText(text, book.id)

                chapterText.prepareText(
                    fragment.bookIntroLayout.value.apply {
                        // Intro width is the screen width minus dipToPx(35), e.g. 1080 - 105 = 975
                        // at a 3x density.
                        width = fragment.resources.displayMetrics.widthPixels.toFloat() - AppUtils.dipToPx(35).toInt()
                        height = fragment.resources.displayMetrics.heightPixels
                    },
                    AppPreferences.mPreferences2.getBoolean("reader_setting_change_switch", false),
                )

                // Uses the same layout object that prepareText just sized, so they must stay in
                // this order.
                chapterText.layoutText(fragment.bookIntroLayout.value)

                val list = ArrayList<PageBookIntroItem>()
                // Every intro item carries the full page count, and only the final one has isLast
                // set.
                chapterText.pages.forEachIndexed { index, it ->
                    list.add(
                        PageBookIntroItem(
                            bookDesc = text,
                            page = it,
                            isLast = index == chapterText.pages.size - 1,
                            pageCount = chapterText.pages.size
                        )
                    )
                }

                items.addAll(list)
            }

            fragment.binding!!.refreshLayout.R = false
        } else {
            if (fragment.viewModel.readingState().prevChapterId != null) {
                val id = fragment.viewModel.readingState().prevChapterId
                // The outer check makes id non-null, so this tests only for -1, which counts as no
                // previous chapter.
                if (id == null || id != -1) {
                    fragment.binding!!.refreshLayout.R = true
                    fragment.binding!!.refreshLayout.o0 = true
                    // S is true only when no payment item is present.
                    fragment.binding!!.refreshLayout.S = !fragment.pageAdapter.hasPaymentItem()
                } else {
                    fragment.binding!!.refreshLayout.R = false
                }
            } else {
                fragment.binding!!.refreshLayout.R = false
            }
        }

        // Chapter pages are appended after any header items, so on refresh the intro pages come
        // first.
        chapterItem.pages.forEachIndexed { index, it ->
            items += PageItem(
                chapterItem.chapterId, chapterItem.chapterTitle, chapterItem.bookTitle,
                index, chapterItem.pages.size, chapterItem.segments, it
            )
        }
        fragment.shouldTrack = true
        val chapterNo = chapterItem.chapterId
        // Modes -1 and 1 insert around the existing items and 0 replaces them all. Any other mode
        // discards the built items.
        when (mode) {
            -1 -> {
                fragment.binding!!.refreshLayout.p(0, true, false)
                fragment.pageAdapter.insertItems(mode, chapterNo, items)
            }
            0 -> {
                // A full replace clears the pending gate index.
                fragment.pendingCount = 0
                fragment.pageAdapter.replaceItems(chapterNo, items)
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
                                        // On the first page, line 0 gives offset 0. A nonzero
                                        // offset with refresh selects page 1.
                                        chapterItem.targetPage = if (chapterItem.targetOffset > 0 && chapterItem.isRefresh) 1 else 0
                                    }
                                    else -> {
                                        // e.g. position 1200, with the first line at offset 1210
                                        // on page 2, gives targetPage 2 and that line's top.
                                        chapterItem.targetPage = i
                                        chapterItem.targetOffset = line.top.toInt()
                                    }
                                }
                                break@loop
                            }
                        }
                    }
                } else {
                    chapterItem.targetPage = 0
                    chapterItem.targetOffset = 0
                }
                // Only targetPage is passed here. targetOffset stays on chapterItem, which goes to
                // refreshPageItem below.
                fragment.binding!!.pageList.t0((chapterItem.targetPage to chapterItem.targetOffset).first)
                fragment.firstLoad = false
                fragment.lastPosition = chapterNo
                fragment.eventConsumer.m(mode)
                fragment.refreshPageItem(chapterItem)
            }
            1 -> {
                fragment.binding!!.refreshLayout.n(0, true, false)
                fragment.pageAdapter.insertItems(mode, chapterNo, items)
                fragment.refreshPageItem(chapterItem)
            }
        }
    }
}
