package app.framework.common.app.reader.dialog

import androidx.lifecycle.ViewModel
import app.framework.common.app.login.ConsumerWrapper
import book.EndPageBook
import com.elritix.data.RecommendRepository
import factory.SubjectFactory
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.util.d_2
import io.reactivex.subjects.f_2

class EndViewModel(
    bookId: Int,
    recommendRepository: RecommendRepository
) :
    ViewModel() {
    /**
     * Fed only by fetchEndPageBook, which is called only from init; each loaded EndPageBook is
     * pushed here with onNext.
     */
    val bookSubject: f_2<EndPageBook> = SubjectFactory.create("create(...)")

    init {
        // The request is made once, when the view model is built; nothing later asks for it again.
        fetchEndPageBook(bookId, recommendRepository)
    }

    private fun fetchEndPageBook(bookId: Int, recommendRepository: RecommendRepository) {
        val disposable = e_2(
            recommendRepository.getEndPageBooks(bookId, 1, 1),
            ConsumerWrapper(23, { book: EndPageBook ->
                bookSubject.onNext(book)
            }),
            1
        ).h()
        // The subscription is collected into a fresh local container
        d_2(16).a(disposable)
    }
}
