package app.framework.common.app.home.tag

import androidx.lifecycle.ViewModel
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.model2.SearchFilter
import app.model2.SearchResult
import com.elritix.data.search.SearchDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import result.ApiResult
import source.SearchDataSource

class TagSearchViewModel(
    repository: SearchDataRepository,
    private val tag: String,
    private val query: String?
) : ViewModel() {
    private val repository: SearchDataSource = repository

    private val disposables = CompositeDisposable()

    /**
     * The first page of the tag's books. It keeps the latest, as the first page is asked for in
     * init, before the screen subscribes: an answer quicker than that was lost (an empty list).
     */
    val loadingSubject = BehaviorSubject.create<ApiResult<SearchResult>>()

    /** The following pages. */
    val filterSubject = PublishSubject.create<ApiResult<SearchResult>>()

    /** The filter options (word counts) of the tag's books. */
    val resultSubject = PublishSubject.create<ApiResult<SearchFilter>>()

    /** The page asked for next; 0 is the first page. */
    var page = 0

    var minWordCount: Pair<Int, String>? = null
    var maxWordCount: Pair<Int, String>? = null

    init {
        requestSearchResult()

        disposables.add(
            repository.searchFilterWithOptions(page, false, null, null, tag)
                .map(SearchBookFilterMapper)
                .onErrorReturn { @Suppress("UNCHECKED_CAST") (ChannelCallbackHandler(6).apply(it) as ApiResult<SearchFilter>) }
                .subscribe(SearchBookFilterConsumer(this))
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** Asks for the page `page` of the tag's books (in the section given as query), within the chosen word counts. */
    fun requestSearchResult() {
        val firstPage = page == 0
        if (firstPage) {
            loadingSubject.onNext(ApiResult.loading())
        }
        disposables.add(
            repository.searchBook(
                "",
                page,
                null,
                null,
                tag,
                query,
                null,
                null,
                minWordCount?.first,
                maxWordCount?.first
            )
                .map(if (firstPage) SearchBookMapper else MoreBookMapper)
                .onErrorReturn { @Suppress("UNCHECKED_CAST") (ChannelCallbackHandler(7).apply(it) as ApiResult<SearchResult>) }
                .subscribe(if (firstPage) SearchBookConsumer(this) else MoreBookConsumer(this))
        )
    }
}
