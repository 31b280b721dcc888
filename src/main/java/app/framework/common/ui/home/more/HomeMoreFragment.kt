/*
 * Shows the book list of one recommendation block, whose id comes from the "tj_id" argument, and
 * reports screen, click and visibility analytics. onAttach stores that id before the lazy view
 * model is first read, because the factory passes it to the view model. onViewCreated sets up the
 * list, the state helper and the listeners. It then observes the view model's resource stream on
 * the main thread and switches between loading, error, empty and content. Tapping a book opens the
 * reader and logs a click, and visibility changes go to the analytics view model.
 */
package app.framework.common.ui.home.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.BaseFragment
import app.framework.common.ui.home.SensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.epoxy_models.endOfList
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.widgets.DefaultStateHelper

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import com.tibok.app.R

import databinding.HomeMoreListFragBinding

import errors.ErrorMessageFormatter

import group.deny.app.analytics.AnalyticsTracker

import org.json.JSONObject

import resource.ResourceState

import schedulers.UiSchedulers

class HomeMoreFragment :
  BaseFragment<HomeMoreListFragBinding>(),
  ScreenAutoTracker {

  /**
   * Lazy, so it is built on first use, after onAttach has set mID; reading it earlier would hit
   * the uninitialised lateinit field.
   */
  private val viewModel: HomeMoreViewModel by lazy {
    ViewModelProvider(
      this,
      HomeMoreViewModel.HomeMoreViewModelFactory(mID)
    ).get(HomeMoreViewModel::class.java)
  }

  private val sensorsAnalyticsViewModel: SensorsAnalyticsViewModel by lazy {
    ViewModelProvider(
      this,
      SensorsAnalyticsViewModel.SensorsAnalyticsViewModelFactory()
    ).get(SensorsAnalyticsViewModel::class.java)
  }

  /**
   * One tracker for the fragment, attached to the list in onViewCreated and detached in
   * onDestroyView.
   */
  private val epoxyVisibilityTracker by lazy {
    EpoxyVisibilityTracker()
  }

  private lateinit var mID: String

  private lateinit var mStateHelper: DefaultStateHelper

  override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): HomeMoreListFragBinding {
    return HomeMoreListFragBinding.inflate(inflater, container, false)
  }

  override fun getScreenUrl(): String = SCREEN_IDENTIFIER

  override fun getTrackProperties(): JSONObject {
    return JSONObject().apply {
      put("\$title", SCREEN_IDENTIFIER)
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
    const val SCREEN_IDENTIFIER = "recommend_more"
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    arguments?.let {
      // The empty default applies only when a bundle exists but has no such key.
      mID = it.getString("tj_id", "")
    }
  }

  override fun onDestroyView() {
    // Detaches from the same list it was attached to, so the tracker does not keep the old view
    // once the view is destroyed.
    epoxyVisibilityTracker.detach(mBinding.homeMoreList)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // An item counts as partially seen once 75 percent of it is on screen.
    epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
    epoxyVisibilityTracker.attach(mBinding.homeMoreList)
    mBinding.homeMoreList.run {
      // Without an item animator, rebuilding the models does not play change animations.
      itemAnimator = null
      layoutManager = LinearLayoutManager(requireContext())
      g(HomeMoreItemDecoration())
    }
    mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
      bindLifecycle(
        viewLifecycleOwner
      )
      setEmptyState(
        R.drawable.ic_alert_simple_loading,
        getString(R.string.there_is_nothing)
      )
      setErrorState(
        getString(R.string.something_went_wrong)
      ) {
        // Retry asks for the list again, and the result comes back through the same stream
        // observed below.
        viewModel.requestMoreList()
      }
    }

    mBinding.swipeRefresh.setOnRefreshListener {
      viewModel.requestMoreList()
    }

    mBinding.toolbar.setNavigationOnClickListener {
      requireActivity().onBackPressed()
    }

    // Both arguments are the same subject, and each Resource it emits drives the screen state
    // below.
    androidx.activity.u_2.e(viewModel.moreListSubject, viewModel.moreListSubject).observeOn(
      UiSchedulers.mainThread()
    ).doOnNext {
      val more = it.data
      when (it.state) {
        ResourceState.LoadingState2 -> {
          mStateHelper.showLoading()
        }
        is ResourceState.Error -> {
          // Error and success both stop the pull-to-refresh spinner, but loading leaves it
          // running.
          mBinding.swipeRefresh.isRefreshing = false
          mStateHelper.setErrorMessage(
            ErrorMessageFormatter.format(
              requireContext(),
              it.state.cause,
              it.state.code
            )
          )
          mStateHelper.showError()
        }
        ResourceState.Success -> {
          //设置标题
          mBinding.toolbar.title = more?.title
          mBinding.swipeRefresh.isRefreshing = false
          // Covers both null data and an empty book list, and either shows the empty state.
          if (more?.books.isNullOrEmpty()) {
            mStateHelper.showEmpty()
          } else {
            //处理书籍列表
            more?.apply {
              mBinding.homeMoreList.withModels {
                books.forEachIndexed { index, book ->
                  bookMoreListItem {
                    // Ids come from book ids so Epoxy can match models when it rebuilds, which
                    // means two books with the same id would share one model id.
                    id("bookMoreListItem ${book.id}")
                    book(book)
                    // Position and index both take the list index, so the third book gets 2, 2 and
                    // this block's id.
                    sensorData(SensorData(book.id.toString(), index, index, blockId = mID))
                    onBookClick { book, sensorData ->
                      ReaderActivity.start(
                        requireContext(),
                        book.id,
                        source = SCREEN_IDENTIFIER
                      )
                      // If sensorData is missing, position and index are sent as 0.
                      AnalyticsTracker.trackBookClick(
                        sensorData?.position ?: DEFAULT_VALUE,
                        sensorData?.index ?: DEFAULT_VALUE,
                        sensorData?.blockId,
                        SCREEN_IDENTIFIER,
                        book.id.toString()
                      )
                    }
                    onNavigateTagDetail {
                      TagBookListActivity.start(requireContext(), it, null)
                    }

                    onVisibleChange { visible, _, sensorData ->
                      sensorsAnalyticsViewModel.trackVisibility(
                        visible,
                        SCREEN_IDENTIFIER,
                        sensorData
                      )
                    }
                  }
                }

                // Added once, after all the books.
                endOfList {
                  id("endOfList")
                }

              }
            }
            mStateHelper.showContent()
          }
        }
        else -> {
        }
      }
    }.subscribe().let {
      mDisposables.d(it)
    }
  }
}
