package app.framework.common.app.payment

import androidx.lifecycle.ViewModel
import payment.model.SkuItem
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.PurchaseDataRepository
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f_2
import app.model2.PaymentChannel
import app.model2.Product
import repository.BillRepository

class PaymentViewModel2(
  repo: PurchaseDataRepository,
  benefitRepo: BenefitsDataRepository,
  private val platforms: List<String>,
) : ViewModel() {

  /**
   * The PurchaseDataRepository argument is used only through its BillRepository type.
   */
  private val repo: BillRepository = repo

  private val disposables = io.reactivex.disposables.a()

  private val channelSubject: c_2<Any> = c_2.create()

  private val skuSubject: c_2<Any> = c_2.create()

  private val orderSubject: c_2<Any> = c_2.create()

  private val productsSubject: f_2<Any> = f_2.create()

  private val restoreSubject: f_2<Any> = f_2.create()

  private val errorSubject: c_2<Any> = c_2.create()

  private val purchaseSubject: f_2<Any> = f_2.create()

  private val completeSubject: f_2<Any> = f_2.create()

  init {
    val action = io.reactivex.internal.functions.c_2.d
    val purchaseNext = io.reactivex.internal.operators.observable.k_2(
      purchaseSubject.c(uc.e_2.c),
      ActionConsumer(14, PaymentViewModel2PurchaseActionDisposable1(this)),
      action,
    )
    disposables.c(
      io.reactivex.internal.operators.observable.k_2(
        purchaseNext,
        ActionConsumer(15, PaymentViewModel2PurchaseActionDisposable2(this)),
        action,
      ).d(),
    )
    val completeMapped = io.reactivex.internal.operators.observable.o_2(
      productsSubject,
      ActionFunction(PaymentViewModel2CompletePurchaseActionSubscribe1(this), 13),
      false,
      1,
    )
    disposables.c(
      io.reactivex.internal.operators.observable.k_2(
        completeMapped,
        ActionConsumer(9, PaymentViewModel2CompletePurchaseActionSubscribe2(this)),
        action,
      ).d(),
    )
    initChannelAndSku()
    disposables.c(
      benefitRepo.requestActOperation(23).e(
        ActionConsumer(10, PaymentViewModel2RequestActOperationSubscribe1(this)),
        ActionConsumer(11, PaymentViewModel2RequestActOperationSubscribe2.INSTANCE),
        FlowableInternalHelper.RequestMax.INSTANCE,
      ),
    )
  }

  override fun onCleared() {
    disposables.e()
  }

  fun changeToChannel(channel: PaymentChannel) {
    // orderSubject gets a value before each product request starts, so every channel switch emits
    // at least once.
    orderSubject.onNext(okhttp3.m_2.x())
    // channel.code must be the code the server expects for this channel.
    val products = repo.getProductList(channel.code, "app")
    val productsSuccess = io.reactivex.internal.operators.single.e_2(
      products,
      ActionConsumer(16, PaymentViewModel2ChangeToChannelSubscribe1(this, channel)),
      1,
    )
    disposables.c(
      io.reactivex.internal.operators.single.e_2(
        productsSuccess,
        ActionConsumer(17, PaymentViewModel2ChangeToChannelSubscribe2(this)),
        0,
      ).h(),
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
    channelSubject.onNext(okhttp3.m_2.x())
    val channels = repo.getPaymentChannelsPayList(allowedPlatform, "app")
    val channelsSuccess = io.reactivex.internal.operators.single.e_2(
      channels,
      ActionConsumer(12, PaymentViewModel2InitChannelAndSkuDisposable1(this)),
      1,
    )
    disposables.c(
      io.reactivex.internal.operators.single.e_2(
        channelsSuccess,
        ActionConsumer(13, PaymentViewModel2InitChannelAndSkuDisposable2(this)),
        0,
      ).h(),
    )
  }

  fun emitChannelSkus(
    channel: PaymentChannel,
    serverSkus: List<Product>,
    storeSkus: List<SkuItem>,
  ) {
    // If a store id is duplicated, associateBy keeps the last item.
    val skuById = storeSkus.associateBy { it.id }
    orderSubject.onNext(
      okhttp3.m_2.D(ChannelSkuWarpper(channel, serverSkus.mapTo(ArrayList(serverSkus.size)) {
        // A product with no matching store SKU is kept with a null sku, not dropped.
        SkuWrapper(it, skuById[it.skuId])
      })),
    )
  }

}
