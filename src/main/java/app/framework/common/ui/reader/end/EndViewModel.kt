package app.framework.common.ui.reader.end

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model2.Book
import com.elritix.common.transform.ExceptionTransform.toResolvedError
import com.elritix.data.BookDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.RecommendRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import model.BookItem
import model.CouponInfo
import model.LastPageBookInfo
import model.ShareInfo
import resource.Resource
import resource.ResourceState

/**
 * A book's last page: the book, where the reader left it, its coupon, and the books recommended
 * after it, asked for page by page (FetchEndPageBook) until the last page or the fifth. Liking,
 * sharing, claiming the coupon and following the author answer on their own streams.
 */
class EndViewModel(
    val bookId: Int,
    val repository: RecommendRepository,
    private val bookRepository: BookDataRepository,
    private val profileRepository: ProfileDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val bookSubject: BehaviorSubject<Book> = BehaviorSubject.create()
    val lastPageBookInfoSubject: BehaviorSubject<LastPageBookInfo> = BehaviorSubject.create()
    val dedicatedCouponInfoSubject: BehaviorSubject<CouponInfo> = BehaviorSubject.create()

    /** The recommended books as their pages come; completes after the last page asked for. */
    val endPageBookSubject: ReplaySubject<BookItem> = ReplaySubject.create()
    val endPageOffsetSubject: PublishSubject<Int> = PublishSubject.create()

    /** All the recommended books once the last page came, or the error that stopped them. */
    val endPageBooksResult: BehaviorSubject<Resource<List<BookItem>>> = BehaviorSubject.create()

    val voteLikeResult: PublishSubject<Resource<Boolean>> = PublishSubject.create()
    val shareInfoResult: PublishSubject<Resource<ShareInfo>> = PublishSubject.create()
    val dedicatedCouponPrizeResult: PublishSubject<Resource<Boolean>> = PublishSubject.create()

    /** The author's new follow state (1 followed, 0 not). */
    val followResult: PublishSubject<Resource<Int>> = PublishSubject.create()

    init {
        disposables.add(bookRepository.getBook(bookId, false).subscribe({ FetchBookOnNext(this)(it) }, { FetchBookOnError(it) }))
        // A book without last-page info or coupon shows neither row.
        disposables.add(
            bookRepository.getLasePageBookInfo(bookId).subscribeOn(Schedulers.io())
                .subscribe({ LastPageBookInfoOnNext(this)(it) }, {})
        )
        disposables.add(
            bookRepository.getDedicatedCouponInfo(bookId).subscribeOn(Schedulers.io())
                .subscribe({ DedicatedCouponInfoOnNext(this)(it) }, {})
        )
        fetchEndPageBooks()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    private fun fetchEndPageBooks() {
        val books = mutableListOf<BookItem>()
        disposables.add(
            endPageBookSubject.subscribe({ FixEndPageBookAdd(books)(it) }, {}, {
                endPageBooksResult.onNext(Resource(ResourceState.Success, books.toList()))
            })
        )
        // Each page's answer asks for the next offset (FetchEndPageBookOnSuccess); a failed page
        // ends the requests (FetchEndPageBookOnError has published it).
        disposables.add(
            endPageOffsetSubject.observeOn(Schedulers.io())
                .concatMapSingle { FetchEndPageBook(this)(it) }
                .subscribe({}, {})
        )
        endPageOffsetSubject.onNext(0)
    }

    /** Likes the book (one vote). */
    fun voteLike() {
        disposables.add(
            bookRepository.voteBook(bookId, 1).subscribeOn(Schedulers.io())
                .subscribe({ VoteLikeOnSuccess(this)(it) }, { VoteLikeOnError(this)(it) })
        )
    }

    /** What sharing the book shows (its link, title and text). */
    fun requestShareInfo() {
        disposables.add(
            profileRepository.getShareInfo(bookId).subscribeOn(Schedulers.io())
                .subscribe({ ShareInfoOnNext(this)(it) }, { ShareInfoOnError(this)(it) })
        )
    }

    /** Claims the coupon of the coupon's event. */
    fun claimDedicatedCoupon(couponInfo: CouponInfo) {
        disposables.add(
            bookRepository.getDedicatedCouponPrize(couponInfo.event.id, couponInfo.book.id).subscribeOn(Schedulers.io())
                .subscribe({ DedicatedCouponPrizeOnSuccess(this)(it) }, { DedicatedCouponPrizeOnError(this)(it) })
        )
    }

    /** Follows (follow 1) or stops following (0) the book's author. */
    fun followAuthor(authorUserId: Int, follow: Int) {
        disposables.add(
            profileRepository.followAuthor(authorUserId, follow).subscribeOn(Schedulers.io())
                .subscribe(
                    { followResult.onNext(Resource(ResourceState.Success, follow)) },
                    { followResult.onNext(Resource(ResourceState.Error(toResolvedError(it).code, toResolvedError(it).desc), null)) }
                )
        )
    }

    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(EndViewModel::class.java)) {
                EndViewModel(
                    bookId, RepositoryProvider.getRecommendRepo(), RepositoryProvider.getBookRepo(),
                    RepositoryProvider.getProfileRepo()
                ) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
    }
}
