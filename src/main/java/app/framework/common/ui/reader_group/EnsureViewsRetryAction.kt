package app.framework.common.ui.reader_group

import androidx.work.WorkInfo
import com.tibok.app.R
import app.util.ViewFinder
import core.WorkScheduler
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider

/**
 * Rechecks purchases and refreshes premium state, marking the fragment subscribed. If store items
 * already exist, this happens at once. Otherwise a login work request is scheduled first and the
 * same steps run only after it succeeds. A failed login shows a network-error toast.
 */
class EnsureViewsRetryAction(val fragment: WelvaNoFragment) : ()->Unit {
    override fun invoke() {
        if (RepositoryProvider.hasStoreItems()) {
            with (fragment) {
                viewModel.checkPurchase(pendingCount)
                isSubscribed = true
                premiumViewModel.refresh()
            }
        } else {
            val uuid = WorkScheduler.startLoginWork()
            val workInfo = ViewFinder.workManager.getWorkInfoByIdLiveData(uuid)
            // Bound to the view lifecycle, so updates stop once the fragment's view is destroyed,
            // and this must be called while a view exists.
            workInfo.observe(fragment.viewLifecycleOwner) {
                // A null WorkInfo and the enqueued, running or blocked states fall through to the
                // empty branch.
                when (it?.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        with (fragment) {
                            viewModel.checkPurchase(pendingCount)
                            isSubscribed = true
                            premiumViewModel.refresh()
                        }
                    }
                    WorkInfo.State.FAILED -> {
                        val ctx = fragment.requireContext()
                        val msg = fragment.getString(R.string.network_error)
                        AppUtils.showToast(ctx, msg)
                    }
                    else -> { }
                }
            }
        }
    }
}
