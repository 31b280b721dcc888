package app.framework.common.app.home.more

import app.bookshelf.AppHelpers
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.RecommendCompanion
import app.framework.common.app.exclusive.ExclusiveViewModelFactory
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.LibraryViewModel
import app.framework.common.app.home.epoxy_models.loadMoreEndedItem
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import d1.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.exceptions.c_2
import app.ui.binding.HomeMoreBinding
import org.json.JSONObject
import app.model2.StoreRecommend
import x9.ErrorState
import x9.LoadingState
import x9.SuccessState

class HomeMoreFragment : BaseFragment<HomeMoreBinding>(), ScreenAutoTracker {

  companion object {
    val companion = RecommendCompanion(20, 0)
  }

  private lateinit var mStateHelper: StatusLayoutPresenter
  private lateinit var mID: String

  /**
   * This is lazy so mID is read after onAttach. If arguments were null, mID was never set and the
   * first access throws.
   */
  private val mViewModel by lazy {
    ViewModelProvider(this, ExclusiveViewModelFactory(mID, 3)).get(HomeMoreViewModel::class.java)
  }

  private val saViewModel by lazy {
    ViewModelProvider(this, ViewModelFactory(9)).get(LibraryViewModel::class.java)
  }

  private val epoxyVisibilityTracker by lazy {
    EpoxyVisibilityTracker()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val bundle = arguments
    if (bundle != null) {
      this.mID = bundle.getString("tj_id", "")
    }
  }

  /**
   * Keep this title in line with getScreenUrl, which uses the same screen name.
   */
  override fun getTrackProperties(): JSONObject {
    return AppHelpers.createJsonObject("\$title", "recommend_more")
  }

  override fun onDestroyView() {
    epoxyVisibilityTracker.c(binding.homeMoreList)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    epoxyVisibilityTracker.k = 75
    epoxyVisibilityTracker.a(binding.homeMoreList)
    binding.homeMoreList.run {
      // No item animations when the models are rebuilt on each result.
      setItemAnimator(null)
      layoutManager = LinearLayoutManager(requireContext())
      i(GenreSpacingDecoration(3))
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
          errorText = getString(R.string.something_went_wrong),
          onRetryClick = { mViewModel.getHomeMoreData() }
      )
    }
    // Pull-to-refresh and the error retry both reload the same data.
    binding.refresh.setOnRefreshListener {
      mViewModel.getHomeMoreData()
    }

    binding.toolbar.setNavigationOnClickListener {
      requireActivity().finish()
    }

    // hide() exposes only the stream, so this screen cannot push into the subject.
    val list = mViewModel.subject.b().hide()
        .doOnNext {
          when (val state = it.state) {
            LoadingState -> mStateHelper.showLoading()
            SuccessState -> {
              val data = it.data as StoreRecommend?
              binding.toolbar.title = data?.name
              // The refresh spinner is cleared on success and error but not on loading, so a
              // pull-to-refresh stays spinning until the result arrives.
              binding.refresh.isRefreshing = false
              // A null response or a null or empty book list shows the empty state. The toolbar
              // title is set first and becomes null when data is null.
              if (data == null || data.books.isNullOrEmpty()) {
                mStateHelper.showEmpty()
              } else {
                binding.homeMoreList.withModels {
                  data.books.forEachIndexed { index, item ->
                    bookMoreListItem {
                      // Epoxy ids must be unique within one build, so book ids must not repeat
                      // within the list.
                      id("bookMoreListItem ${item.id}")
                      book(item)
                      // index fills both sensor positions. This makes the swapped-looking mapping
                      // in the click tracking below give the same values.
                      sensorData(ItemSensorData(item.id.toString(), index, index, tjId = mID))
                      listener { book, sensorData ->
                        ReaderActivity.startBookDetail(requireContext(), book.id)
                        SensorsAnalytics.trackItemClickShort(
                            groupIndex = sensorData.indexInGroup,
                            indexInGroup = sensorData.indexInPage,
                            recommendId = sensorData.recommendId.orEmpty(),
                            sourceChannel = "channel",
                            bookId = book.id.toString()
                        )
                      }
                      // Both callback values are force-unwrapped, so a null from the item throws
                      // here.
                      visibleChangeListener { isVisible, _, sensorData ->
                        saViewModel.startOrCancelBookShowTimer(isVisible!!, "home", sensorData!!)
                      }
                    }
                  }
                  // This end marker always follows the last book, because this screen loads one
                  // page only.
                  loadMoreEndedItem {
                    id("loadMoreEndedItem")
                  }
                }
                mStateHelper.showContent()
              }
            }
            // 发生错误时
            is ErrorState -> {
              binding.refresh.isRefreshing = false
              val errorMessage = c_2.h(requireContext(), state.error, state.code)
              mStateHelper.setErrorDesc(errorMessage)
              mStateHelper.showError()
            }
          }
        }
        .subscribe()

    // The subscription joins the fragment's disposables and is released with them.
    disposables.addAll(list)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeMoreBinding {
    return HomeMoreBinding.bind(inflater.inflate(R.layout.home_more_list_frag, container, false))
  }

  override fun getScreenUrl(): String {
    return "recommend_more"
  }

}
