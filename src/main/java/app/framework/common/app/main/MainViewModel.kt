package app.framework.common.app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.framework.common.DatabaseTask
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.useraction.UserActionDialogDataRepository
import event.ScrollEvent
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import app.model2.ChannelItem
import app.model2.UserNotificationState
import app.model2.hasVipBenefit
import com.elritix.domain.model.DialogRecommend
import result.ApiResult

/**
 * Subscriptions started here go into disposables and are disposed in onCleared.
 */
class MainViewModel(
  repo: SystemDataRepository,
  userRepository: UserDataRepository,
  benefitsRepository: BenefitsDataRepository,
  userActionRepository: UserActionDialogDataRepository
) : ViewModel() {

  /** System settings and preferences (notice times, first open, featured tab position). */
  val repository: SystemDataRepository = repo

  private val userRepository: UserDataRepository = userRepository

  val userActionRepository: UserActionDialogDataRepository = userActionRepository

  val store: StoreDataRepository = RepositoryProvider.getStoreRepo()

  private val disposables = CompositeDisposable()
  /** The featured page's channels: the home channel first, then the fetched ones. */
  val channelSubject: BehaviorSubject<List<ChannelItem>> = BehaviorSubject.create()
  /**
   * Exposes channelSubject.
   */
  val channelStream: Observable<List<ChannelItem>>
    get() = channelSubject.hide()

  private val discoverChannelsSubject = PublishSubject.create<List<ChannelItem>>()
  private val stateFlow = MutableStateFlow<Int?>(1)
  private val featuredSubject = PublishSubject.create<Any>()
  val featuredTabPage = featuredSubject.hide()
  val selectedChannel = BehaviorSubject.create<ChannelItem>()

  val channelList = BehaviorSubject.create<List<ChannelItem>>()
  private val tabDisposables = CompositeDisposable()
  private val refreshSubject = PublishSubject.create<Unit>()
  val loadingState = MutableLiveData<Boolean>()
  val errorState = MutableLiveData<Boolean>()
  var pageIndex = 0

  /** The bottom-navigation tab shown by MainActivity; MainFragment emits each newly selected one. */
  val tabFlow = MutableStateFlow(MainFragment.DEFAULT_TAB_INDEX)
  /** The index of a tab tapped again while it is shown (pages scroll back to their top). */
  val tabSubject: PublishSubject<Int> = PublishSubject.create()
  /** Whether the bottom navigation shows; pages in edit mode hide it. */
  val navigationState: BehaviorSubject<Boolean> = BehaviorSubject.create()
  /** Set by MainFragment once the push notice is out of the way; each value goes to navigationState. */
  val navigationVisible = object : MutableLiveData<Boolean>() {
    override fun setValue(value: Boolean?) {
      super.setValue(value)
      navigationState.onNext(value == true)
    }
  }
  /** The user badges, fetched by requestUserBadge. */
  val userBadgeSubject: BehaviorSubject<UserNotificationState> = BehaviorSubject.create()
  /** The scroll state (RecyclerView scroll state, offset) of the page shown; the reward buttons follow it. */
  val scrollState = MutableLiveData<ScrollEvent>()
  /** Whether the page shown is scrolled to its top (offset 0). */
  val scrollTop: LiveData<Boolean> = scrollState.map { it.offset == 0 }
  /** Check-in results (consecutive days, rewards) for the featured page. */
  val checkInSubject: BehaviorSubject<ApiResult<DialogRecommend>> = BehaviorSubject.create()
  /** The signed-in user's id, each time it changes (0 without one). */
  val loginState = MutableLiveData<Int>()
  /** A ranking to open on the ranking page, set by whoever sends the user there. */
  var jumpToRank = false
  var jumpRankId = 0
  /** Set when the app was opened to a catalog; the featured page then saves its first channel. */
  var isCatalogIntent = false

  /**
   * Read once at construction; false when there is no user info.
   */
  var hasVipBenefit = RepositoryProvider.store.user?.hasVipBenefit ?: false
  private var featuredFirst = false
  private var forceRefresh = false

  /**
   * Runs after every property above is set, because Kotlin initializes properties and init blocks
   * in declaration order.
   */
  init {
    fetchDiscoverChannel(false)
    requestUserBadge()
    disposables.add(userRepository.rxUser().map { it.id }.distinctUntilChanged().subscribe({ loginState.postValue(it) }) {})
  }

  fun navigationClicks(): Observable<Int> = tabSubject.hide()

  /**
   * With VIP benefit, returns the index of the first channel tagged "30", falling back to a
   * "fantasy" lookup when none matches; a null list gives 0.
   */
  fun getRealFeaturedChannelPosition(): Int {
    if (hasVipBenefit) {
      val index = channelSubject.value?.indexOfFirst {
        it.tag == "30"
      } ?: 0
      if (index == -1) {
        return channelSubject.value?.let { channels ->
          channels.indexOfFirst { channel: ChannelItem -> channel.tag == "fantasy" }
        } ?: 0
      }
      return index
    }
    // Without VIP benefit, featuredFirst forces position 0; otherwise the lookup is on type "1".
    return if (featuredFirst) 0 else channelSubject.value?.let { channels ->
      channels.indexOfFirst { channel: ChannelItem -> channel.type == "1" }
    } ?: 0
  }

  /** Records that the reward popup [id] was closed, so it does not float again. */
  fun closeRewardPop(id: Int) {
    val task = DatabaseTask(id, 1, this)
    // The task runs on the background scheduler; the disposable is kept so onCleared can dispose
    // it.
    val disposable = Completable.fromAction(task)
      .subscribeOn(Schedulers.io())
      .subscribe()
    disposables.add(disposable)
  }

  fun fetchDiscoverChannel(forceRefresh: Boolean) {
    this.forceRefresh = forceRefresh
    val channels = store.getChannelList(forceRefresh = forceRefresh)
    val disposable = channels.subscribe(
      MainViewModelFetchDiscoverChannelSuccess(this), MainViewModelFetchDiscoverChannelError(this)
    )
    disposables.add(disposable)
  }

  /** Fetches the user badges; a failure leaves the last ones shown. */
  fun requestUserBadge() {
    disposables.add(userRepository.getUserBadgeV3().subscribeOn(Schedulers.io()).subscribe(MainViewModelUserBadgeDisposable(this)) {})
  }

  override fun onCleared() {
    // Both containers are disposed so no subscription outlives the view model.
    disposables.dispose()
    tabDisposables.dispose()
  }
}
