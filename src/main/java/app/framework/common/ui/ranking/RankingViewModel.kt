/*
 * Holds the ranking screen's state and publishes results as Resource values on subjects that the
 * UI observes. requestRankingTabList resolves a section id, emits Loading, then maps the
 * repository's tab response to Empty, Success or Error and pushes it to tabsSubject. Each
 * subscription is added to disposables, which onCleared disposes. rankingBooks and page are shared
 * with the RequestRankingList helper classes, which append pages and decide between Empty and
 * NoMore. Factory builds the view model with a RankingDataRepository over
 * RepositoryProvider.store.
 */
package app.framework.common.ui.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.error.ExceptionTransform
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.RankingDataRepository
import com.elritix.domain.model.RankingTab
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import model.TopFanItem
import repository.RankingRepository
import resource.Resource
import resource.ResourceState

class RankingViewModel(repository: RankingDataRepository) : ViewModel() {
    /**
     * The assignment compiles, so RankingDataRepository is a RankingRepository; calls below go
     * through the RankingRepository type.
     */
    private val repository: RankingRepository = repository

    private val disposables = CompositeDisposable()

    /**
     * Grows across pages: each non-empty page is appended, and this same list is emitted as
     * Success data, so observers get the accumulated list.
     */
    val rankingBooks = ArrayList<TopFanItem>()

    val tabsSubject = io.reactivex.subjects.a_2<Resource<List<RankingTab>>>()

    val booksSubject = PublishSubject.create<Resource<List<TopFanItem>>>()

    var sectionId: Int? = null
    /**
     * Starts at 1; an empty result on any page above 1 is reported as NoMore instead of Empty.
     */
    var page: Int = 1

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestRankingTabList(section: String) {
        // A blank section falls back to the stored one.
        sectionId = if (section.isNotBlank()) {
            // toInt throws NumberFormatException on a non-numeric section, before Loading is
            // emitted.
            section.toInt()
        } else {
            RepositoryProvider.store.localSource.getSectionId()
        }
        // Loading goes out before the request starts, so observers can show progress while it
        // runs.
        tabsSubject.onNext(Resource(ResourceState.Loading, null))
        disposables.add(repository.getRankingTabs(sectionId)
            .map {
                // A null or empty tab list becomes Empty, not Success with no items.
                if (it.tabs.isNullOrEmpty()) {
                    Resource<List<RankingTab>>(ResourceState.Empty, null)
                } else {
                    Resource(ResourceState.Success, it.tabs)
                }
            }
            .onErrorReturn {
                // Errors become an Error resource carrying the resolved code and description, so
                // the stream ends normally and subscribe() needs no error handler.
                val exception = ExceptionTransform.resolve(it)
                Resource(ResourceState.Error(exception.code, exception.desc), null)
            }
            .doOnNext {
                tabsSubject.onNext(it)
            }
            .subscribe()
        )
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype of RankingViewModel; any
            // other class throws.
            if (modelClass.isAssignableFrom(RankingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RankingViewModel(RankingDataRepository(RepositoryProvider.store)) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
