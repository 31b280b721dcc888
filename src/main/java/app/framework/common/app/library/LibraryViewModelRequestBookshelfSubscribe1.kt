package app.framework.common.app.library

import app.model2.ExtendBookShelf

class LibraryViewModelRequestBookshelfSubscribe1(
    @JvmField val viewModel: LibraryViewModel
) : Function1<List<ExtendBookShelf>, Unit> {
    override fun invoke(books: List<ExtendBookShelf>) {
        viewModel.shelfBooks.clear()
        // More than 100 shelf books counts as over the limit
        val overLimit = books.filter { it.bookShelf.bookId > 0 }.size > 100
        viewModel.hasOverLimitSubject.onNext(overLimit)
        // The top level lists the folders (bookId 0) and the books in no folder. Negative ids are
        // always dropped.
        val filterUpdate =
            books.filter { (it.bookShelf.bookId > 0 && it.bookShelf.folder.isEmpty()) || it.bookShelf.bookId == 0 }
        viewModel.shelfBooks.addAll(filterUpdate)
        // Unless skipGradeMerge is set, grade rows go before shelf rows. removeAll also trims
        // gradeBookShelf itself.
        if (viewModel.gradeBookShelf.isNotEmpty() && !viewModel.skipGradeMerge) {
            val result = ArrayList<ExtendBookShelf>()
            // 移除重复的漫画
            viewModel.gradeBookShelf.removeAll {
                filterUpdate.any { book -> book.bookShelf.key == it.bookShelf.key }
            }
            result.addAll(viewModel.gradeBookShelf)
            result.addAll(filterUpdate)
            viewModel.bookshelfSubject.onNext(result)
        } else {
            viewModel.bookshelfSubject.onNext(filterUpdate)
        }
    }
}
