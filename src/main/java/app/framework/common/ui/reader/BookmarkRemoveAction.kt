/*
 * Removes the bookmark at the given adapter position by asking the view model to delete it by id,
 * then drops its range from the page view.
 */
package app.framework.common.ui.reader

internal class BookmarkRemoveAction(
    private val fragment: ReaderFragment,
    private val position: Int
) : Function0<Unit> {
    override fun invoke(): Unit {
        val bookmark = fragment.mBookmarkAdapter.data[position]
        with(fragment.viewModel) {
            // A bookmark with no id is not deleted here, but its range is still removed from the
            // page view below.
            bookmark.bookmarkId?.let { deleteBookmark(it.toInt()) }
        }
        with(fragment) {
            binding.pageView.run {
                // 同时移除页面中已加载章节里的书签位置
                previousChapter?.takeIf { it.chapterId == bookmark.chapterId }?.bookmarkPositions?.remove(bookmark.range)
                // Only previous and next chapters whose id matches the bookmark's chapter are
                // touched; a non-matching or absent chapter is skipped.
                nextChapter?.takeIf { it.chapterId == bookmark.chapterId }?.bookmarkPositions?.remove(bookmark.range)
            }
        }
    }
}
