package app.framework.common.app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.s0_2
import app.framework.common.DatabaseTask
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.useraction.UserActionDialogDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.internal.operators.observable.w_2
import kotlinx.coroutines.flow.p2_2
import app.model2.ChannelItem
import schedulers.SchedulerProvider
import app.bookshelf.AppHelpers

/**
 * Subscriptions started here go into disposables and are disposed in onCleared.
 */
class MainViewModel(
  repo: SystemDataRepository,
  userRepository: UserDataRepository,
  benefitsRepository: BenefitsDataRepository,
  userActionRepository: UserActionDialogDataRepository
) : ViewModel() {

  private val channelRepository: SystemDataRepository = repo

  private val userRepository: UserDataRepository = userRepository

  val userActionRepository: UserActionDialogDataRepository = userActionRepository

  val store: StoreDataRepository = RepositoryProvider.getStoreRepo()

  private val disposables = io.reactivex.disposables.a()
  private val channelSubject = createPublishSubject<ChannelItem>("create(...)")
  /**
   * Exposes discoverChannelsSubject, not channelSubject.
   */
  val channelStream: w_2
    get() = discoverChannelsSubject.b()

  private val discoverChannelsSubject = AppHelpers.createSubject<List<ChannelItem>>("create(...)")
  private val stateFlow = p2_2<Int?>(1)
  private val featuredSubject = AppHelpers.createSubject<Any>("create(...)")
  val featuredTabPage = featuredSubject.b()
  val selectedChannel = createPublishSubject<ChannelItem>("create(...)")

  val channelList = createPublishSubject<List<ChannelItem>>("create(...)")
  private val tabDisposables = io.reactivex.disposables.a()
  private val refreshSubject = AppHelpers.createSubject<Unit>("create(...)")
  val loadingState = s0_2<Boolean>()
  val errorState = s0_2<Boolean>()
  var pageIndex = 0
  /**
   * Read once at construction; false when there is no user info.
   */
  var hasVipBenefit = RepositoryProvider.store.userInfo?.hasVipBenefit ?: false
  private var featuredFirst = false
  private var forceRefresh = false

  /**
   * Runs after every property above is set, because Kotlin initializes properties and init blocks
   * in declaration order.
   */
  init {
    fetchDiscoverChannel(false)
  }

  /**
   * With VIP benefit, returns the index of the first channel tagged "30", falling back to a
   * "fantasy" lookup when none matches; a null list gives 0.
   */
  fun getRealFeaturedChannelPosition(): Int {
    if (hasVipBenefit) {
      val index = channelList.h()?.indexOfFirst {
        it.tag == "30"
      } ?: 0
      if (index == -1) {
        return channelList.h()?.let { channels ->
          com.bumptech.glide.c_2.h(channels) { channel: ChannelItem -> channel.tag == "fantasy" }
        } ?: 0
      }
      return index
    }
    // Without VIP benefit, featuredFirst forces position 0; otherwise the lookup is on type "1".
    return if (featuredFirst) 0 else channelList.h()?.let { channels ->
      com.bumptech.glide.c_2.h(channels) { channel: ChannelItem -> channel.type == "1" }
    } ?: 0
  }

  fun fetchChannel(salesIndex: Int) {
    val task = DatabaseTask(salesIndex, 1, this)
    // The task runs on the background scheduler; the disposable is kept so onCleared can dispose
    // it.
    val disposable = io.reactivex.internal.operators.completable.d_2(task, 1)
      .g(SchedulerProvider.background)
      .d()
    disposables.c(disposable)
  }

  fun fetchDiscoverChannel(forceRefresh: Boolean) {
    this.forceRefresh = forceRefresh
    val channels = store.getChannelList(forceRefresh = false)
    val onNext = ConsumerFunctionAdapter(9, DiscoverChannelConsumer(this))
    val emptyCallback = io.reactivex.internal.functions.c_2.d
    // The onNext handler and the onError handler are chained in two steps; emptyCallback fills
    // each slot a step does not use.
    val withNext = io.reactivex.internal.operators.flowable.k_2(channels, onNext, emptyCallback)
    val onError = ConsumerFunctionAdapter(10, DiscoverChannelErrorConsumer(this))
    val disposable = io.reactivex.internal.operators.flowable.k_2(withNext, emptyCallback, onError).d()
    disposables.c(disposable)
  }

  override fun onCleared() {
    // Both containers are disposed so no subscription outlives the view model.
    disposables.e()
    tabDisposables.e()
  }
}
