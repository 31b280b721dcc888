/*
 * Handles each tap on the batch-unlock sheet, with the branch chosen by the action number. Actions
 * 0 to 3 mark the tapped option, show the loading view and push a chapter count into the view
 * model's selectedCountSubject. Action 4 shows the dedicated tips. Any other action buys the
 * chapters when the balance covers the price, and opens the payment page when it does not. Every
 * tap is then reported to the Sensors tracker.
 */
package app.framework.common.app.reader

import android.content.Intent
import android.view.View
import app.framework.common.app.payment.PayActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.common.transform.transformCompletable
import com.elritix.data.BookDataRepository
import com.elritix.data.ChapterCacheTask
import com.elritix.data.network.request.ChapterBatchModel
import app.ui.binding.BulkUnlockBinding
import group.deny.english.injection.RepositoryProvider

class BatchSubscribeClickListener(
    val fragment: BatchSubscribeFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.selectOption(view)
                (fragment.binding!! as BulkUnlockBinding).bulkUnlockLoading.visibility = View.VISIBLE
                // The view model caps this count at the number of unlockable ids and then asks for
                // its price.
                fragment.mViewModel.selectedCountSubject.onNext(10)
            }

            1 -> {
                fragment.selectOption(view)
                (fragment.binding!! as BulkUnlockBinding).bulkUnlockLoading.visibility = View.VISIBLE
                fragment.mViewModel.selectedCountSubject.onNext(50)
            }

            2 -> {
                fragment.selectOption(view)
                (fragment.binding!! as BulkUnlockBinding).bulkUnlockLoading.visibility = View.VISIBLE
                fragment.mViewModel.selectedCountSubject.onNext(100)
            }

            3 -> {
                fragment.selectOption(view)
                (fragment.binding!! as BulkUnlockBinding).bulkUnlockLoading.visibility = View.VISIBLE
                // The "all" option counts the whole catalog list, or 0 when the catalog has not
                // been emitted yet.
                fragment.mViewModel.selectedCountSubject.onNext(
                    fragment.mViewModel.catalogSubject.value?.size ?: 0
                )
            }

            4 -> {
                fragment.showDedicatedTips()
            }

            else -> {
                val detailInfo = fragment.detailInfo
                // Without detail info or stored user info, the tap does nothing except get
                // tracked.
                if (detailInfo != null) {
                    val userInfo = RepositoryProvider.getStoreInfo()
                    if (userInfo != null) {
                        // For example, coin 30 + premium 20 + dedicatedPremium 10 gives 60, which
                        // buys at a discountPrice of 60 but opens the payment page at 61.
                        val balance =
                            userInfo.coin + userInfo.premium + detailInfo.dedicatedPremium
                        if (balance >= detailInfo.discountPrice) {
                            (fragment.binding!! as BulkUnlockBinding).bulkUnlockLoading.visibility = View.VISIBLE
                            val viewModel = fragment.mViewModel
                            // The first detailInfo.count ids of the catalog are bought, so that
                            // count must not exceed the list size.
                            val ids = (viewModel.catalogSubject.value ?: emptyList())
                                .subList(0, detailInfo.count).toIntArray()
                            val repository = viewModel.repository as BookDataRepository
                            val remote = repository.coreStore.network
                            val bookId = viewModel.bookId
                            val model = ChapterBatchModel(bookId, ids, true, 1)
                            // The steps nest in order: batch request, chapter caching, error
                            // mapping, then publishing the unlocked ids; an error is pushed to
                            // observedCountSubject.
                            val request = remote.api.batchSubscribe(model).ignoreElement()
                            // Once the batch request completes, the chapters' cached locked copies are dropped.
                            val cached = request.doOnComplete(
                                ChapterCacheTask(repository, bookId, ids)
                            )
                            val transformed = transformCompletable(cached)
                            // On success, the bought ids reach availableIdsSubject through
                            // ReaderRunnable kind 0.
                            val published = transformed.doOnComplete(
                                ReaderRunnable(viewModel, ids, 0)
                            )
                            // The success action does nothing, because the doOnComplete steps
                            // already do the work.
                            val disposable = published.subscribe(
                                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                                Function1Adapter(11, SubscribeChaptersErrorConsumer(viewModel))
                            )
                            // Once added here, the request is disposed when onCleared clears the
                            // view model's disposables.
                            viewModel.disposables.add(disposable)
                        } else {
                            // The payment page is told where the user came from: the book id as
                            // the source, and "reader" as the page.
                            val context = fragment.requireContext()
                            val source = fragment.bookId.toString()
                            val intent = Intent(context, PayActivity::class.java)
                            intent.putExtra("auto_back", true)
                            intent.putExtra("source", source)
                            intent.putExtra("source_page", "reader")
                            fragment.startActivity(intent)
                        }
                    }
                }
            }
        }
        // Tracking runs after every branch, including those that did nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
