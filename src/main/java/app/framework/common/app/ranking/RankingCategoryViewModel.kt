package app.framework.common.app.ranking

import app.bookshelf.AppHelpers
import androidx.lifecycle.q1_2
import com.elritix.data.RankDataRepository
import app.model2.RankBookRaw
import rb.RankRepository
import x9.ApiResult

class RankingCategoryViewModel(repository: RankDataRepository) : q1_2() {

    /**
     * Holds every page loaded so far; the page handlers append to it.
     */
    val rankings = ArrayList<RankBookRaw>()

    private val disposables: io.reactivex.disposables.a = io.reactivex.disposables.a()

    val repository: RankRepository = repository

    val subject: io.reactivex.subjects.f_2<ApiResult>

    /**
     * Starts at 1; later pages are told apart by page > 1.
     */
    var page: Int = 1

    /**
     * Disposes every subscription held in disposables.
     */
    override fun d() {
        disposables.e()
    }

    init {
        val subject1 = AppHelpers.newSubject("create(...)")
        subject = subject1
    }
}
