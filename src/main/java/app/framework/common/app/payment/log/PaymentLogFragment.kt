/*
 * Lists the user's payment orders with pull-to-refresh and paging, driven by the view model's
 * state stream, where each loading, success or error result becomes a status view and an adapter
 * update. Refresh and error retry reload from 0 and replace the rows; load-more asks from the
 * current row count and appends.
 */
package app.framework.common.app.payment.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.StatusLayoutPresenter
import app.tasks.CompatUtils
import app.ui.binding.PaymentPageBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import factory.ViewModelFactory
import app.util.ViewFinder
import org.json.JSONObject
import result.ErrorState
import result.LoadingState
import result.SuccessState
import com.tibok.app.R

class PaymentLogFragment : BaseFragment<PaymentPageBinding>(), ScreenAutoTracker {

	companion object {
		const val FIRST_PAGE = 0
	}

	override fun getTrackProperties(): JSONObject? {
		return JSONObject().apply {
			// The escaped dollar gives the literal key $title, not a string template.
			put("\$title", "recharge_history")
		}
	}

	/**
	 * Built on first use at the state subscription below; its init starts the first request, whose
	 * result is posted to the main thread after that subscription exists.
	 */
	val mViewModel: PaymentLogViewModel by lazy {
		ViewModelProvider(this, ViewModelFactory(16)).get(PaymentLogViewModel::class.java)
	}

	private val mAdapter: PaymentOrderAdapter by lazy {
		PaymentOrderAdapter()
	}
	lateinit var mStateHelper: StatusLayoutPresenter

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		CompatUtils.setLightStatusBar(requireActivity().window, true)
		with(binding) {
			toolbar.title = getString(R.string.account_center_recharge_log_group)
			paymentList.setHasFixedSize(true)
			paymentList.layoutManager = LinearLayoutManager(requireContext())
			paymentList.adapter = mAdapter
			paymentRefresh.isRefreshing = false
			mStateHelper = StatusLayoutPresenter(paymentPageState).apply {
				bindLifecycle(viewLifecycleOwner)
				setEmptyImageAndDesc(R.drawable.widget_not_found, getString(R.string.there_is_nothing))
				// Retry uses action 1, which shows loading, sets the refresh flag and reloads from
				// 0 so the rows are replaced.
				showErrorWithRetry(getString(R.string.something_went_wrong), PaymentLogClickListener(this@PaymentLogFragment, 1))
			}

			toolbar.setNavigationOnClickListener(PaymentLogClickListener(this@PaymentLogFragment, 0))
			mAdapter.bindToRecyclerView(paymentList)
			mAdapter.disableLoadMoreIfNotFullPage()
			mAdapter.setEnableLoadMore(true)
			// Passes the number of rows already shown, so with 20 rows the next call is
			// requestPaymentList(20).
			mAdapter.setOnLoadMoreListener({ mViewModel.requestPaymentList(mAdapter.data.size) }, paymentList)

			paymentRefresh.setScollUpChild(paymentList)
			paymentRefresh.setOnRefreshListener {
				mViewModel.requestPaymentList(FIRST_PAGE)
			}

			val payLog = mViewModel.state
				.hide()
				.doOnNext {
					when (val status = it.state) {
						// The full-screen loading view appears only for refreshes; load-more keeps
						// the list visible.
						LoadingState -> if (binding.paymentRefresh.isRefreshing) {
							mStateHelper.showLoading()
						}
						SuccessState -> {
							it.data?.also { list ->
								mAdapter.loadMoreComplete()
								// An empty page means the empty state on a fresh list, or the end
								// of paging when rows already exist.
								if (list.isEmpty()) {
									if (mAdapter.data.size == 0) {
										mStateHelper.showEmpty()
									} else {
										mStateHelper.showContent()
										mAdapter.loadMoreEnd()
									}
								} else {
									mStateHelper.showContent()
									// The refresh flag tells a reload from a load-more: replace
									// the rows or append them.
									if (binding.paymentRefresh.isRefreshing) {
										mAdapter.setNewData(list)
									} else {
										mAdapter.addData(list)
									}
								}

							} ?: mAdapter.loadMoreEnd()
							// Null data also ends load-more before the spinner stops here.
							binding.paymentRefresh.isRefreshing = false
						}
						is ErrorState -> {
							mStateHelper.setErrorDesc(ViewFinder.errorMessage(requireContext(), status.desc, status.code))
							mStateHelper.showError()
							binding.paymentRefresh.isRefreshing = false
						}
						else -> Unit
					}
				}
				.subscribe()
			disposables.add(payLog)
		}
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentPageBinding {
		return PaymentPageBinding.bind(inflater.inflate(R.layout.payment_frag, container, false))
	}

	override fun getScreenUrl(): String {
		return "recharge_history"
	}
}
