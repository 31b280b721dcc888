package app.framework.common.app.payment

import androidx.lifecycle.ViewModel
import payment.model.PurchaseInfo
import payment.model.SkuItem
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.PurchaseDataRepository
import domain.PaymentOrder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model2.ActOperationResult
import app.model2.PaymentChannel
import app.model2.PaymentResponse
import app.model2.Product
import repository.BillRepository
import result.ApiResult

class PaymentViewModel2(
  repo: PurchaseDataRepository,
  benefitRepo: BenefitsDataRepository,
  private val platforms: List<String>,
) : ViewModel() {

  /**
   * The PurchaseDataRepository argument is used only through its BillRepository type.
   */
  private val repo: BillRepository = repo

  private val disposables = CompositeDisposable()

  /** The channels the server offers; the first one is selected. */
  val channels: BehaviorSubject<ApiResult<List<PaymentChannel>>> = BehaviorSubject.create()

  /** A store channel's server products, which the screen looks up in its store client. */
  val serverSkus: BehaviorSubject<ChannelProducts> = BehaviorSubject.create()

  /** The selected channel's products with their store details. */
  val productList: BehaviorSubject<ApiResult<ChannelSkuWarpper>> = BehaviorSubject.create()

  /** The server's answers to completed purchases. */
  val orderResult: BehaviorSubject<ApiResult<PaymentResponse>> = BehaviorSubject.create()

  /** Store purchases to record as pending orders. */
  val purchases: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()

  /** The pending orders, after each recorded purchase. */
  val purchaseComplete: PublishSubject<List<PaymentOrder>> = PublishSubject.create()

  /** Pending orders to complete with the server. */
  val completeOrder: PublishSubject<CompleteOrder> = PublishSubject.create()

  val actOperation: BehaviorSubject<ActOperationResult> = BehaviorSubject.create()

  init {
    // Each purchase is stored as a pending order first, then every pending order is offered for
    // completion.
    disposables.add(
      purchases.observeOn(Schedulers.io())
        .doOnNext { list -> list.forEach { repo.consumeOrder(it.skuId, it.purchaseToken, it.orderId) } }
        .doOnNext { purchaseComplete.onNext(repo.getPendingOrders()) }
        .subscribe()
    )
    disposables.add(
      completeOrder.flatMapSingle { order ->
        repo.completeGooglePlay(order.packageName, order.sku, order.purchaseToken, order.orderId, order.channel)
          .map { CompleteOrderRetryMapper(order)(it) }
          .onErrorReturn { ErrorResponseMapper(it) }
      }.subscribe { orderResult.onNext(it) },
    )
    initChannelAndSku()
    disposables.add(
      benefitRepo.requestActOperation(23).subscribe({ actOperation.onNext(it) }, { StackTracePrinter(it) }),
    )
  }

  override fun onCleared() {
    disposables.dispose()
  }

  fun changeToChannel(channel: PaymentChannel) {
    // productList gets a value before each product request starts, so every channel switch emits
    // at least once.
    productList.onNext(ApiResult.loading())
    // channel.code must be the code the server expects for this channel.
    disposables.add(
      repo.getProductList(channel.code, "app")
        .subscribe({ showProducts(channel, it.products) }, { productList.onNext(ErrorResponseMapper(it)) }),
    )
  }

  fun initChannelAndSku() {
    // Platform code sent to the server: 1 = Google Play only, 2 = Huawei only, 0 = any
    val allowedPlatform = if (platforms.size == 1) {
      when (platforms.first()) {
        "googleplay" -> 1
        "huawei" -> 2
        else -> 0
      }
    } else {
      // With zero or several platforms, 0 is sent. first() is reached only when size is 1, so it
      // cannot throw.
      0
    }
    // Each call, including a retry from ClickListener type 1, emits here, starts a new request and
    // adds another subscription.
    channels.onNext(ApiResult.loading())
    disposables.add(
      repo.getPaymentChannelsPayList(allowedPlatform, "app").subscribe({ list ->
        if (list.channels.isEmpty()) {
          channels.onNext(ApiResult.end())
        } else {
          channels.onNext(ApiResult.success(list.channels))
          showProducts(list.channels.first(), list.products)
        }
      }, { channels.onNext(ErrorResponseMapper(it)) }),
    )
  }

  /** Store channels go to the store for details first; other channels show the server products as they are. */
  private fun showProducts(channel: PaymentChannel, products: List<Product>) {
    when (channel.platform) {
      "googleplay", "huawei" -> serverSkus.onNext(ChannelProducts(channel, products))
      else -> productList.onNext(ApiResult.success(ChannelSkuWarpper(channel, ProductListWrapMapper(products))))
    }
  }

  fun emitChannelSkus(
    channel: PaymentChannel,
    serverSkus: List<Product>,
    storeSkus: List<SkuItem>,
  ) {
    // If a store id is duplicated, associateBy keeps the last item.
    val skuById = storeSkus.associateBy { it.id }
    productList.onNext(
      ApiResult.success(ChannelSkuWarpper(channel, serverSkus.mapTo(ArrayList(serverSkus.size)) {
        // A product with no matching store SKU is kept with a null sku, not dropped.
        SkuWrapper(it, skuById[it.skuId])
      })),
    )
  }

  suspend fun createOrderSync(
    productId: String,
    channel: String,
    orderType: Int,
    source: String,
    paymentType: String,
    countryCode: String,
  ): PaymentOrder = repo.createOrderSync(productId, channel, orderType, source, paymentType, countryCode, null, null)

  /** A cancelled store purchase leaves no pending order behind. */
  fun removeOrder(skuId: String, channel: String) {
    disposables.add(
      io.reactivex.Completable.fromAction { repo.removeOrder(skuId, channel) }.subscribeOn(Schedulers.io()).subscribe(),
    )
  }
}
