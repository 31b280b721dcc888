/*
 * Rebuilds gradeBookShelf from the grade book list. It drops entries whose key matches a book in
 * shelfBooks and publishes the rest on gradeBookSubject.
 */
package app.framework.common.app.library

import app.model2.BookInfo
import app.model2.ExtendBookShelf
import app.model2.GradeBook

class LibraryViewModelRequestBookGradeBookSubscribe1(
    @JvmField val viewModel: LibraryViewModel
) : Function1<List<GradeBook>, Unit> {
    override fun invoke(grades: List<GradeBook>) {
        viewModel.gradeBookShelf.clear()
        val res = ArrayList<Boolean>(grades.size)
        grades.forEach { grade ->
            val bookInfo = BookInfo(
                grade.bookId, 0, 0L, 0, 0, "", 0, grade.cover, grade.badgeText, grade.badgeColor,
                grade.id.toString(), -1, "", 0, grade.title, "", 0.0f, 0.0f, 0, 0L, false, ""
            )
            val shelf = ExtendBookShelf(bookInfo, 0, 0, 0, "", 0L, false, false, 0L)
            shelf.syncState = grade.syncState
            res.add(viewModel.gradeBookShelf.add(shelf))
        }
        // If shelfBooks is still empty, the bookshelf handler removes matching keys later, when it
        // merges.
        if (viewModel.shelfBooks.isNotEmpty()){
            // 移除重复的漫画
            viewModel.gradeBookShelf.removeAll{
                viewModel.shelfBooks.any { book-> book.bookShelf.key == it.bookShelf.key }
            }
        }
        // An empty list emits nothing. For example, grades A and B with B shelved emit [A].
        if (viewModel.gradeBookShelf.isNotEmpty()) {
            viewModel.gradeBookSubject.onNext(viewModel.gradeBookShelf)
        }
    }
}
