/*
 * Shows the books of one store recommendation block in an Epoxy list with pull-to-refresh,
 * loading, empty and error states, and reports screen, click and impression analytics. The block
 * id arrives as the tj_id argument in onAttach and must be set before viewModel is first touched,
 * because the lazy factory reads it. onViewCreated wires the list, the status presenter and the
 * refresh control, then subscribes to viewModel.moreList on the main thread. Each state it emits
 * switches the status layout, and a success rebuilds the Epoxy models. Row callbacks open the book
 * detail, record clicks, and start or cancel show timers through saViewModel.
 */
package app.framework.common.app.home.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.exclusive.ExclusiveViewModelFactory
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import factory.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import app.util.ViewFinder
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.binding.HomeMoreBinding
import org.json.JSONObject
import app.model2.StoreRecommend
import result.ErrorState
import result.LoadingState
import result.SuccessState

class HomeMoreFragment : BaseFragment<HomeMoreBinding>(), ScreenAutoTracker {

  companion object {
    /** The books of one store block (argument "tj_id"). */
    @JvmStatic
    fun newInstance(tjId: String): HomeMoreFragment =
      HomeMoreFragment().apply { arguments = Bundle().apply { putString("tj_id", tjId) } }
  }

  private lateinit var mStateHelper: StatusLayoutPresenter
  /**
   * Set in onAttach only when arguments exist. Reading viewModel before it is set throws, because
   * the property is lateinit.
   */
  private lateinit var mID: String

  /**
   * Created once for each fragment with the block id, so refreshes reuse the same view model and
   * stream.
   */
  val viewModel by lazy {
    ViewModelProvider(this, ExclusiveViewModelFactory(mID, 3)).get(HomeMoreViewModel::class.java)
  }

  private val saViewModel by lazy {
    ViewModelProvider(this, ViewModelFactory(9)).get(SensorsAnalyticsViewModel::class.java)
  }

  private val epoxyVisibilityTracker by lazy {
    EpoxyVisibilityTracker()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val bundle = arguments
    if (bundle != null) {
      // A missing key gives an empty id, which is passed on unchanged to the view model and the
      // row analytics.
      this.mID = bundle.getString("tj_id", "")
    }
  }

  override fun getTrackProperties(): JSONObject {
    return JSONObject().put("\$title", "recommend_more")
  }

  override fun onDestroyView() {
    // The lazy tracker outlives the view, so it is detached from this view's list here and
    // attached again on the next onViewCreated.
    epoxyVisibilityTracker.detach(binding.homeMoreList)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Set before attach so the tracker applies this threshold from its first pass over the rows.
    epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
    epoxyVisibilityTracker.attach(binding.homeMoreList)
    binding.homeMoreList.run {
      // With no item animator, rebuilt models replace rows without change animations.
      setItemAnimator(null)
      layoutManager = LinearLayoutManager(requireContext())
      addItemDecoration(GenreSpacingDecoration(3))
    }
    mStateHelper = StatusLayoutPresenter(binding.state).apply {
      // 绑定 Lifecycle
      bindLifecycle(viewLifecycleOwner)
      // 设置空内容的图片和文字
      setEmptyImageAndDesc(
          2131231358,
          getString(R.string.there_is_nothing)
      )
      // 设置错误提示文字及重试操作
      showErrorWithRetry(
          getString(R.string.something_went_wrong),
          HomeMoreClickListener(this@HomeMoreFragment, 0)
      )
    }
    // Pull-to-refresh asks the view model to fetch again. The spinner stops on the next success or
    // error state.
    binding.homeMoreRefresh.setOnRefreshListener {
      viewModel.requestMoreList()
    }

    binding.toolbar.setNavigationOnClickListener {
      requireActivity().finish()
    }

    // hide() exposes the stream without its subject type. doOnNext runs on the main thread so it
    // can touch views, and the subscription is kept in disposables.
    val list = viewModel.moreList.hide().observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
          // Only loading, success and error states change the screen. Any other state is ignored.
          when (val state = it.state) {
            LoadingState -> mStateHelper.showLoading()
            SuccessState -> {
              val data = it.data
              binding.toolbar.title = data?.name
              binding.homeMoreRefresh.isRefreshing = false
              // A null result or an empty book list shows the empty view. The list models are then
              // not rebuilt, so earlier rows stay behind that view.
              if (data == null || data.books.isNullOrEmpty()) {
                mStateHelper.showEmpty()
              } else {
                // withModels rebuilds every model on each success. Ids built from book ids let
                // Epoxy diff rows across refreshes.
                binding.homeMoreList.withModels {
                  data.books.forEachIndexed { index, item ->
                    BookMoreListItemModel_().apply {
                      id("bookMoreListItem ${item.id}")
                      book(item)
                      // The row index fills both the group and page positions; for example, the
                      // third book gets 2 for both. mID is sent as the recommend id.
                      sensorData(ItemSensorData(item.id.toString(), index, index, recommendId = mID))
                      clickListener { book, sensorData ->
                        ReaderActivity.startBookDetail(requireContext(), book.id)
                        SensorsAnalytics.trackItemClickShort(
                            position = sensorData.indexInGroup,
                            indexInPage = sensorData.indexInPage,
                            recommendId = sensorData.recommendId.orEmpty(),
                            page = "channel",
                            bookId = book.id.toString()
                        )
                      }
                      visibleChangeListener { isVisible, sensorData ->
                        saViewModel.startOrCancelBookShowTimer(isVisible, "home", sensorData)
                      }
                    }.addTo(this)
                  }
                  // A footer with a fixed id follows the last book to mark the end of the list.
                  LoadMoreEndedItemModel_().id("loadMoreEndedItem").addTo(this)
                }
                mStateHelper.showContent()
              }
            }
            // 发生错误时
            is ErrorState -> {
              binding.homeMoreRefresh.isRefreshing = false
              // The message shown is derived from the error's desc and code.
              val errorMessage = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
              mStateHelper.setErrorDesc(errorMessage)
              mStateHelper.showError()
            }
            else -> {}
          }
        }
        .subscribe()

    // Kept with the base class's disposables so it is cleared along with them.
    disposables.addAll(list)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeMoreBinding {
    return HomeMoreBinding.bind(inflater.inflate(R.layout.home_more_list_frag, container, false))
  }

  /**
   * Matches the $title track property, so the screen URL and title report the same name.
   */
  override fun getScreenUrl(): String {
    return "recommend_more"
  }

}
