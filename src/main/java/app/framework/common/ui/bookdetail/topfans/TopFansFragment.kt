/*
 * Hosts the fan ranking screen. The view model, keyed by the book id from the arguments, pushes
 * resource states, and the fragment maps them onto a state helper and an Epoxy controller. A retry
 * from the error state asks the view model to load again, so the same stream carries the new
 * result. The file also holds a small transaction helper for fragment managers.
 */
package app.framework.common.ui.bookdetail.topfans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import com.tibok.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.binding.TopFansFragBinding
import resource.ResourceState

/** Runs [block] in one transaction and commits it. */
inline fun FragmentManager.inTransaction(block: FragmentTransaction.() -> Unit) {
    // apply runs the block on the open transaction before commit, so every step in it lands in one
    // commit.
    beginTransaction().apply(block).commit()
}

/** A book's fans ranked by what they gave: the top three together, then one row each. */
class TopFansFragment : BaseFragment<TopFansFragBinding>() {
    /**
     * A missing or non-numeric book_id becomes 0, and the lazy value is fixed at first use.
     */
    private val bookId by lazy { arguments?.getString("book_id")?.toIntOrNull() ?: 0 }
    private val viewModel by lazy {
        ViewModelProvider(this, TopFansViewModel.Factory(bookId))[TopFansViewModel::class.java]
    }
    private val controller = TopFansController()
    private lateinit var stateHelper: DefaultStateHelper

    fun packArgs(bookId: String) = bundleOf("book_id" to bookId)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TopFansFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0))
        binding.topFansList.setController(controller)
        // Created here because it needs the binding, and tied to the view's lifecycle rather than
        // the fragment's.
        stateHelper = DefaultStateHelper(binding.topFansStatus).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyState(R.drawable.img_state_empty, getString(R.string.there_is_nothing))
            setErrorState(getString(R.string.something_went_wrong)) { viewModel.requestBookRewardList() }
        }
        // Only Success hands data to the controller. Loading and any other state leave the screen
        // as it is.
        disposables.add(viewModel.rewardListSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it.state) {
                ResourceState.Success -> {
                    stateHelper.showContent()
                    controller.setData(it.data)
                }
                ResourceState.EmptyState -> stateHelper.showEmpty()
                is ResourceState.Error -> stateHelper.showError()
                else -> Unit
            }
        })
    }
}
