package app.framework.common.app.home.tag

import androidx.lifecycle.ViewModel
import app.framework.common.app.history.ResultMapper
import app.framework.common.app.home.channel.ChannelCallbackHandler
import com.elritix.data.search.SearchDataRepository
import app.bookshelf.CommonUtils
import io.reactivex.subjects.f_2
import okhttp3.m_2
import result.ApiResult
import source.SearchDataSource

/**
 * Each instance searches one fixed tag; query may be null and is passed through unchanged.
 */
class TagSearchViewModel(
    repository: SearchDataRepository,
    private val tag: String,
    private val query: String?
) : ViewModel() {
    private val repository: SearchDataSource = repository

    private val disposables = io.reactivex.disposables.a()

    val loadingSubject: f_2<ApiResult> = f_2.create()

    val filterSubject: f_2<ApiResult> = f_2.create()

    val resultSubject =
        f_2.create<ApiResult>()

    private var page = 0

    /**
     * Only the Int half of each bound is sent to the search; a null pair sends null for that
     * bound.
     */
    var minWordCount: Pair<Int, String>? = null
    var maxWordCount: Pair<Int, String>? = null

    init {
        // Construction starts the first result page while page is still 0, so the loading state is
        // emitted before the filter request is built.
        requestSearchResult()

        // 末尾两个参数为默认参数掩码及占位
        disposables.c(
            CommonUtils.searchAuthors(repository, page, false, tag, null, 240)
                .map(ResultMapper(0, `TagSearchViewModel$requestSearchFilter$searchBook$1`.INSTANCE))
                .onErrorReturn(ChannelCallbackHandler(6))
                .doOnSuccess(
                    FunctionConsumer(3, `TagSearchViewModel$requestSearchFilter$searchBook$3`(this))
                )
                .subscribe()
        )
    }

    /**
     * Subscriptions made in init and requestSearchResult are tied to this ViewModel's lifetime.
     */
    override fun onCleared() {
        disposables.e()
    }

    fun requestSearchResult() {
        // 第一页时先发送加载状态
        if (page == 0) {
            loadingSubject.onNext(m_2.x())
        }
        disposables.c(
            CommonUtils.searchBooks(
                repository,
                page,
                null,
                query,
                tag,
                minWordCount?.first,
                maxWordCount?.first,
                64
            )
                .map(ResultMapper(1, `TagSearchViewModel$requestSearchResult$searchBook$1`.INSTANCE))
                .onErrorReturn(ChannelCallbackHandler(7))
                .doOnSuccess(
                    FunctionConsumer(4, `TagSearchViewModel$requestSearchResult$searchBook$3`(this))
                )
                .subscribe()
        )
    }
}
