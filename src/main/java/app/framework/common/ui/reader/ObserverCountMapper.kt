/*
 * Turns a count into a batch subscribe of that many leading available chapter ids. Successes go to
 * subscribeResult and failures to subscribeError, and the returned source always completes.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.toErrorResult
import io.reactivex.CompletableSource

internal class ObserverCountMapper(val viewModel: SubscribeViewModel) : Function1<Int, CompletableSource> {
    override fun invoke(observerCount: Int): CompletableSource {
        // The count must not exceed the number of available ids, which is empty when none are set,
        // or subList throws. For example, ids [7,8,9] with count 2 subscribes 7 and 8.
        return (viewModel.availableIds.value ?: emptyList())
                .subList(0, observerCount)
                .toIntArray()
                .let { chapterIds ->
                    viewModel.repository
                            .batchSubscribe(chapterIds, viewModel.bookId)
                            .doOnSuccess(viewModel.subscribeResult::onNext)
                            .doOnError { viewModel.subscribeError.onNext(it.toErrorResult().code to it.toErrorResult().desc) }
                }.ignoreElement()
                // Errors are already reported through subscribeError
                .onErrorComplete()
    }
}
