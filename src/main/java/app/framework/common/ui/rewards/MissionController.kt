/*
 * Builds the rewards screen in this order: a check-in card, an ad carousel, a group of one-time
 * missions with an optional point-store entry appended, a group of daily missions, and an
 * active-center entry. Each section appears only once its data has been set, except the
 * active-center entry, which every build adds. The setters store data and request a rebuild, while
 * markFinished, markReady and markChecked replace items with copies carrying a new status and then
 * rebuild. Clicks go to the listeners set through the setOn methods. advancedTitle and dailyTitle
 * are lateinit, so their setters must run before a build reaches a group that reads them.
 */
package app.framework.common.ui.rewards

import ads.AdConfig
import app.framework.common.ui.rewards.epoxy.ActiveCenterModel_
import app.framework.common.ui.rewards.epoxy.AdsCarouselModel_
import app.framework.common.ui.rewards.epoxy.CheckInModel_
import app.framework.common.ui.rewards.epoxy.DailyMissionModel_
import app.framework.common.ui.rewards.epoxy.MissionGroupModel_
import app.framework.common.ui.rewards.epoxy.PointStoreModel_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import model.CheckInDay
import model.CheckInSign
import model.DailyItem
import utils.indexOfFirstMatching

class MissionController : EpoxyController() {

    private var adList: List<AdConfig>? = null

    /**
     * Check-in data; markChecked swaps it for a new instance in which today's day is marked
     * signed.
     */
    private var sign: CheckInSign? = null
    /**
     * Held as mutable copies so the mark methods can replace entries by index.
     */
    private var dailyList: MutableList<DailyItem>? = null
    private var onceList: MutableList<DailyItem>? = null
    private var pointStore: DailyItem? = null

    private var dailyListener: ((DailyItem) -> Unit)? = null
    private var pointStoreListener: (() -> Unit)? = null

    private var signListener: SignListener? = null

    private var adClickedListener: ((List<AdConfig>) -> Unit)? = null

    private var toActiveCenterListener: (() -> Unit)? = null

    private lateinit var dailyTitle: String
    private lateinit var advancedTitle: String

    /**
     * Set from sign on each build; markChecked relies on it, so it reflects the sign used by the
     * latest build.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Changed only by markChecked, so it stays 0 until the first check-in through this controller.
     */
    private var mCheckedDays: Int = 0

    val checkedDays: Int
        get() = mCheckedDays


    /**
     * Replaces every item with this id in both lists by a copy with status already_received, and
     * negative ids are ignored. Each list that is non-null requests a rebuild even when nothing
     * matched.
     */
    fun markFinished(id: Int) {
        if (id < 0) {
            return
        }
        onceList?.let { onceList ->
            onceList.forEachIndexed { index, dailyItem ->
                if (dailyItem.id == id) {
                    onceList.set(index, dailyItem.copy(status = "already_received"))
                }
            }
            requestModelBuild()
        }

        dailyList?.let { dailyList ->
            dailyList.forEachIndexed { index, dailyItem ->
                if (dailyItem.id == id) {
                    dailyList.set(index, dailyItem.copy(status = "already_received"))
                }
            }
            requestModelBuild()
        }
    }

    /**
     * Works like markFinished, but the new status is receive.
     */
    fun markReady(id: Int) {
        if (id < 0) {
            return
        }
        onceList?.let { onceList ->
            onceList.forEachIndexed { index, dailyItem ->
                if (dailyItem.id == id) {
                    onceList.set(index, dailyItem.copy(status = "receive"))
                }
            }
            requestModelBuild()
        }

        dailyList?.let { dailyList ->
            dailyList.forEachIndexed { index, dailyItem ->
                if (dailyItem.id == id) {
                    dailyList.set(index, dailyItem.copy(status = "receive"))
                }
            }
            requestModelBuild()
        }
    }

    override fun buildModels() {

        sign?.let { checkInSign ->
            CheckInModel_().also {
                // position of today's entry in the check-in days
                mCurrentPosition = checkInSign.days.indexOfFirstMatching {
                    it.date == checkInSign.todayDate
                }
                it.defaultId()
                it.sign(checkInSign)
                it.currentPosition(mCurrentPosition)

                // A day already marked signed is ignored; a day with any other status is passed to
                // signListener.onSignDay.
                it.onDayClick {
                    when (it.status) {
                        "signed" -> {
                            //已签到
                        }
                        else -> {
                            //执行签到动作
                            signListener?.onSignDay(it)
                        }
                    }
                }

                it.onSignClick {
                    signListener?.onSignClick()
                }

                add(it)
            }

        }

        adList?.let { list ->
            if (list.isNotEmpty()) {
                // The carousel is skipped for an empty list, and its click hands the listener a
                // list of ads rather than a single one.
                AdsCarouselModel_().also {
                    it.defaultId()
                    it.ads(list)
                    it.onAdsClick {
                        adClickedListener?.invoke(it)
                    }
                    add(it)
                }
            }
        }

        onceList?.let { tasks ->

            MissionGroupModel_().also {
                it.id("missionOnceGroup")

                it.title(advancedTitle)

                // Each id joins the task id with its index, so the same task listed at two
                // positions still gets distinct ids.
                val models: MutableList<EpoxyModel<*>> = tasks.mapIndexed { index, task ->
                    DailyMissionModel_().also {
                        it.id("missionDaily${task.id} $index")

                    }.apply {
                        mission(task)
                        onMissionClick {
                            this@MissionController.dailyListener?.invoke(it)
                        }
                    }
                }.toMutableList()

                // When set, the point-store entry is appended after the one-time missions inside
                // the same group, not as a separate row.
                pointStore?.let { store ->
                    PointStoreModel_().also {
                        it.defaultId()
                        it.store(store)
                        it.onStoreClick {
                            pointStoreListener?.invoke()
                        }
                    }.also {
                        models.add(it)
                    }
                }

                it.models(models)
                add(it)
            }

        }

        dailyList?.let { tasks ->
            MissionGroupModel_().also {
                it.id("missionDailyGroup")

                it.title(dailyTitle)

                // Unlike the one-time group, this group holds only its missions, with no
                // point-store entry.
                it.models(tasks.mapIndexed { index, task ->
                    DailyMissionModel_().also {
                        it.id("missionDaily${task.id} $index")

                    }.apply {
                        mission(task)
                        onMissionClick {
                            this@MissionController.dailyListener?.invoke(it)
                        }
                    }
                })
                add(it)
            }

        }

        // Added on every build whatever else is set, so it is always the last row.
        ActiveCenterModel_().also {
            it.defaultId()
            it.onActiveCenterClick {
                toActiveCenterListener?.invoke()
            }
            add(it)
        }


    }

    fun updateCheckStatus(checked: Boolean) {

    }

    /**
     * Copies the days, sets the one at mCurrentPosition to signed, and builds a new CheckInSign
     * with the other fields unchanged. It then recounts the signed days into mCheckedDays and
     * rebuilds. Example: 7 days with 3 signed and today at position 3 give mCheckedDays 4. A build
     * must already have set mCurrentPosition for this sign.
     */
    fun markChecked() {
        sign?.let {
            val days = mutableListOf<CheckInDay>()
            days.addAll(it.days)
            days[mCurrentPosition] = days[mCurrentPosition].copy(status = "signed")

            sign = CheckInSign(days, it.bgCover, it.todayPremium, it.tomorrowPremium, it.todayDate, it.vouchers)
            sign?.days?.let {
                mCheckedDays = it.count { it.status == "signed" }
                requestModelBuild()
            }
        }


    }

    fun setCheckIn(sign: CheckInSign) {
        this.sign = sign
        requestModelBuild()
    }

    fun setDailyTitle(title: String) {
        this.dailyTitle = title
    }

    fun setAdvancedTitle(title: String) {
        this.advancedTitle = title
    }

    /**
     * toMutableList makes a new list, so later changes the caller makes to the passed list don't
     * reach this controller.
     */
    fun setDailyList(dailyList: List<DailyItem>) {
        this.dailyList = dailyList.toMutableList()
        requestModelBuild()
    }

    fun setOnceList(onceList: List<DailyItem>) {
        this.onceList = onceList.toMutableList()
        requestModelBuild()
    }

    fun setPointStore(pointStore: DailyItem) {
        this.pointStore = pointStore
        requestModelBuild()
    }

    fun setOnDailyListener(dailyListener: (DailyItem) -> Unit) {
        this.dailyListener = dailyListener
    }

    fun setOnPointStoreListener(Listener: () -> Unit) {
        this.pointStoreListener = Listener
    }

    /**
     * Stores the ads but rebuilds only when check-in data is present; otherwise the carousel
     * appears on the next rebuild that another call requests.
     */
    fun setAds(ads: List<AdConfig>) {
        this.adList = ads
        sign?.let {
            requestModelBuild()
        }
    }

    fun setOnAdClickedListener(adClickedListener: (List<AdConfig>) -> Unit) {
        this.adClickedListener = adClickedListener
    }

    fun setOnSignListener(signListener: SignListener) {
        this.signListener = signListener
    }

    fun setOnToActiveCenterListener(toActiveCenterListener: () -> Unit) {
        this.toActiveCenterListener = toActiveCenterListener
    }

}
