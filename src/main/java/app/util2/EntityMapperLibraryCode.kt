// Out of the build (build-excludes.txt): library code the shrinker merged into EntityMapper.kt (precondition checks, zxing, Material drawable and slider helpers, RxBinding), verbatim as in the first commit.
package app.util2

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.view.View

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.base.zau
import com.elritix.data.DataRepository
import com.elritix.data.network.model.ActAllModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.AuthorModel
import com.elritix.data.network.model.BadgeItemModel
import com.elritix.data.network.model.BenefitsCardModel
import com.elritix.data.network.model.BenefitsListModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterPreItemModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.LinkBannerModel
import com.elritix.data.network.model.PaymentChannelModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.SelectedModel
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.data.network.model.UserVIPRechargeModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import com.elritix.domain.model.ActOperation
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint
import com.elritix.domain.model.DialogRecommend
import com.elritix.domain.model.PurchaseProduct.ProductType
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab

import app.model.BookShelf
import app.model2.ActAll
import app.model2.ActOperationResult
import app.model2.AdConfig
import app.model2.AdsMapHolder
import app.model2.Author
import app.model2.Banner
import app.model2.BannerInfo
import app.model2.BannerItem
import app.model2.BenefitsList
import app.model2.Benefits
import app.model2.BenefitsCard
import app.model2.BookCover
import app.model2.BookReward
import app.model2.BookSubscription
import app.model2.BookTopic
import app.model2.Book
import app.model2.Channel
import app.model2.Chapter
import app.model2.ChapterDetailNew
import app.model2.ChapterPreItem
import app.model2.ChapterReportResult
import app.model2.ComplaintChapterData
import app.model2.DialogEvent
import app.model2.EventInfo
import app.model2.FeedItem
import app.model2.FirstBuy
import app.model2.GenreItem
import app.model2.LinkBanner
import app.model2.MemberPrivilege
import app.model2.NotificationBadge
import app.model2.OrderResult
import app.model2.PaymentChannel
import app.model2.PaymentChannelsPayList
import app.model2.PaymentResponse
import app.model2.Premium
import app.model2.PremiumBook
import app.model2.PrivilegeInfo
import app.model2.PrizeItem
import app.model2.Product
import app.model2.ProductInfo
import app.model2.RankBookRaw
import app.model2.RankTitle
import app.model2.RankingBookList
import app.model2.RankingTabList
import app.model2.RecentCollect
import app.model2.RecommendBook
import app.model2.Recommend2Result
import app.model2.RecommendResponse
import app.model2.RecommendResult
import app.model2.ResultInfo
import app.model2.SearchBook
import app.model2.SelectedBookItem
import app.model2.SelectedRecommend
import app.model2.ServerSkus
import app.model2.ShelfRecentCollectBook
import app.model2.StoreCategory
import app.model2.StoreNavigation
import app.model2.StoreRecommend
import app.model2.TopTag
import app.model2.User
import app.model2.UserNotificationState
import app.model2.UserPrefer
import app.model2.UserVipOwner
import app.model2.VIPInfo

import app.errors.StatusErrors
import app.graphics.DrawableTints
import app.image.toImage
import app.text.WebScripts
import app.repository.RecommendRepository
import app.tasks.ResultCallback
import app.sync.SyncItem
import app.refresh.ViewEventObservable

import kotlin.math.max

@JvmField
val loginCallback = com.facebook.login.a(10)

/**
 * These are the characters that cost least for candidate 3 in getLineBreakType; its tie-break
 * lookahead also stops scanning at the first character outside this set.
 */
fun isSafeChar(ch: Char) = (ch == '*' || ch == '>' || ch == ' ' || ch == '\r'
        || (ch in '0'..'9') || (ch in 'A'..'Z'))

/**
 * Picks one of six candidate types (0 to 5) for the text starting at index. It keeps a running
 * cost per candidate and returns as soon as one wins clearly, or when the end of the text is
 * reached; prev is the type already in use.
 */
fun getLineBreakType(text: String, index: Int, prev: Int): Int {
    // With nothing left to read, the current type is kept.
    if (index >= text.length) return prev
    val costs = FloatArray(6)
    // The current type starts at cost 0 and the others pay a switch cost. From 0 every other type
    // costs 1, and 5 costs 1.25; from any other type all base costs rise by one, e.g. from 2: {1,
    // 2, 0, 2, 2, 2.25}.
    if (prev == 0) {
        costs[0] = 0.0f; costs[1] = 1.0f; costs[2] = 1.0f
        costs[3] = 1.0f; costs[4] = 1.0f; costs[5] = 1.25f
    } else {
        costs[0] = 1.0f; costs[1] = 2.0f; costs[2] = 2.0f
        costs[3] = 2.0f; costs[4] = 2.0f; costs[5] = 2.25f
        costs[prev] = 0.0f
    }
    var offset = 0
    val result = ByteArray(6)
    val intCosts = IntArray(6)
    while (true) {
        val pos = index + offset
        // At the end of the text, candidate 0 wins whenever it shares the lowest rounded cost.
        // Otherwise a sole winner among 5, 4, 2 and 3 is returned in that order, and 1 covers
        // every remaining case, ties included.
        if (pos == text.length) {
            val lowest = computeMinCosts(costs, intCosts, result)
            var count = 0
            for (i in 0..5) count += result[i]
            if (intCosts[0] == lowest) return 0
            if (count == 1 && result[5] > 0) return 5
            if (count == 1 && result[4] > 0) return 4
            if (count == 1 && result[2] > 0) return 2
            if (count == 1 && result[3] > 0) return 3
            return 1
        }
        val curr = text[pos]
        offset++
        if (isDigit(curr)) { costs[0] += 0.5f }
        else if (isLatin1High(curr)) {
            // A non-digit rounds candidate 0 up before adding its cost, so digits only come at
            // half price in pairs. For example, "12" adds 0.5 + 0.5 = 1, while "1A" gives
            // ceil(0.5) + 1 = 2.
            costs[0] = Math.ceil(costs[0].toDouble()).toFloat()
            costs[0] += 1.0f + 1.0f
        } else {
            costs[0] = Math.ceil(costs[0].toDouble()).toFloat()
            costs[0] += 1.0f
        }
        // Candidates 1 and 2 charge 2/3 for space, digits and one letter case (upper for 1, lower
        // for 2), 4/3 for other characters, and 2 more for characters from 0x80 to 0xFF. For
        // example, 'A' adds 2/3 to candidate 1 and 4/3 to candidate 2.
        if (curr == ' ' || curr in '0'..'9' || curr in 'A'..'Z') { costs[1] += (2.0f / 3.0f) }
        else if (isLatin1High(curr)) { costs[1] += 2.0f + (2.0f / 3.0f) }
        else { costs[1] += 4.0f / 3.0f }
        if (curr == ' ' || curr in '0'..'9' || curr in 'a'..'z') { costs[2] += (2.0f / 3.0f) }
        else if (isLatin1High(curr)) { costs[2] += 2.0f + (2.0f / 3.0f) }
        else { costs[2] += 4.0f / 3.0f }
        // Candidate 3 charges 2/3 for isSafeChar characters and 10/3 for others; candidate 4
        // charges 3/4 for the range ' ' to '^' and 13/4 for others. Each adds 1 more for
        // characters from 0x80 to 0xFF.
        if (isSafeChar(curr)) { costs[3] += (0.5f + (1.0f / 6.0f)) }
        else if (isLatin1High(curr)) { costs[3] += 4.0f + (1.0f / 3.0f) }
        else { costs[3] += 3.0f + (1.0f / 3.0f) }
        if (curr in ' '..'^') { costs[4] += (0.5f + (1.0f / 4.0f)) }
        else if (isLatin1High(curr)) { costs[4] += 4.0f + (1.0f / 4.0f) }
        else { costs[4] += 3.0f + (1.0f / 4.0f) }
        // Candidate 5 costs a flat 1 per character, whatever the character.
        costs[5] += 1.0f
        // No early decision is made until at least four characters have been read; shorter texts
        // are decided only by the end-of-text branch.
        if (offset >= 4) {
            val best = IntArray(6)
            val breaks = ByteArray(6)
            computeMinCosts(costs, best, breaks)
            var breakCount = 0
            for (i in 0..5) breakCount += breaks[i]
            val breakAfterNone = best[0]; val breakAfterPunct = best[5]
            // Candidate 0 returns early only when its rounded cost is strictly below all five
            // others; a tie is not enough here, unlike the end-of-text rule.
            if (breakAfterNone < breakAfterPunct && breakAfterNone < best[1] && breakAfterNone < best[2] && breakAfterNone < best[3] && breakAfterNone < best[4]) return 0
            // Candidate 5 wins if it beats 0, or if none of 1 to 4 shares the lowest rounded cost.
            if (breakAfterPunct < breakAfterNone || breaks[1] + breaks[2] + breaks[3] + breaks[4] == 0) return 5
            if (breakCount == 1 && breaks[4] > 0) return 4
            if (breakCount == 1 && breaks[2] > 0) return 2
            if (breakCount == 1 && breaks[3] > 0) return 3
            // Candidate 1 must beat 0, 5, 4 and 2 by at least a whole unit after rounding. It then
            // wins outright when also below 3; if it is above 3, reading goes on.
            val lowestSoFar = best[1]
            val ck = lowestSoFar + 1
            if (ck < breakAfterNone && ck < breakAfterPunct && ck < best[4] && ck < best[2]) {
                val ck2 = best[3]
                if (lowestSoFar < ck2) return 1
                // On a tie between 1 and 3, the text is scanned from index + offset + 1 through
                // isSafeChar characters. Meeting '\r', '*' or '>' returns 3; reaching a non-safe
                // character or the end returns 1.
                if (lowestSoFar == ck2) {
                    var check = index + offset + 1
                    while (check < text.length) {
                        val tc = text[check]
                        if (tc == '\r' || tc == '*' || tc == '>') return 3
                        if (!isSafeChar(tc)) break
                        check++
                    }
                    return 1
                }
            }
        }
    }
}

/**
 * Each cost is rounded up into intCosts, and every candidate holding the lowest rounded cost is
 * marked with 1 in breaks. For example, {0.5, 1.7, 1.7, 2, 2, 1.25} gives intCosts {1, 2, 2, 2, 2,
 * 2}, breaks {1, 0, 0, 0, 0, 0} and a return of 1.
 */
fun computeMinCosts(costs: FloatArray, intCosts: IntArray, breaks: ByteArray): Int {
    var lowest = Int.MAX_VALUE
    breaks.fill(0)
    for (i in 0..5) {
        val cost = Math.ceil(costs[i].toDouble()).toInt()
        intCosts[i] = cost
        // A new minimum wipes the marks of earlier ties, so only candidates equal to the final
        // minimum stay marked.
        if (lowest > cost) { lowest = cost; breaks.fill(0) }
        if (lowest == cost) breaks[i]++
    }
    return lowest
}

fun setResultOrException(status: Status, obj: Any?, cb: ResultCallback) {
    // A successful status hands obj to the callback as the result; any other status becomes the
    // exception that StatusErrors.fromStatus builds from it.
    if (status.isSuccess) { cb.setResult(obj) } else { cb.setException(StatusErrors.fromStatus(status)) }
}

fun checkArgumentMessage(message: String?, condition: Boolean) {
    // A null message produces the exception text "null", because toString is called on the
    // nullable string.
    if (!condition) { throw IllegalArgumentException(message.toString()) }
}

fun checkArgument(condition: Boolean) {
    if (!condition) { throw IllegalArgumentException() }
}

fun assertOnLooper(handler: zau) {
    val currentLooper = Looper.myLooper()
    // Looper.myLooper is null on a thread without a looper; that never equals the handler's
    // looper, so the check throws, and the message then uses "null current looper" for the current
    // thread.
    if (currentLooper != handler.looper) {
        val currentThread = currentLooper?.thread?.name ?: "null current looper"
        val expectedThread = handler.looper.thread.name
        throw IllegalStateException("Must be called on $expectedThread thread, but got $currentThread.")
    }
}

fun checkMainThread(errorMessage: String) {
    // Passes only when called on the main looper's thread; checkNotMainThread below is its exact
    // inverse.
    if (Looper.getMainLooper() != Looper.myLooper()) { throw IllegalStateException(errorMessage) }
}

fun checkOverflow(x: Int, y: Int, operation: String, condition: Boolean) {
    // The operands and the operation name only appear in the message; the caller computes the
    // condition itself.
    if (!condition) { throw ArithmeticException("overflow: $operation($x, $y)") }
}

fun checkMultiplyOverflow(condition: Boolean, value: Long) {
    if (!condition) { throw ArithmeticException("overflow: checkedMultiply($value, 64)") }
}

fun checkNotEmpty(string: String?) {
    // TextUtils.isEmpty treats both null and "" as empty; a string of only spaces passes.
    if (TextUtils.isEmpty(string)) { throw IllegalArgumentException("Given String is empty or null") }
}

fun checkNotEmptyMessage(message: String, string: String?) {
    if (TextUtils.isEmpty(string)) { throw IllegalArgumentException(message) }
}

fun checkNotGoogleApiThread() {
    val currentLooper = Looper.myLooper()
    // The thread is recognised only by its name; a thread without a looper always passes.
    if (currentLooper != null && currentLooper.thread.name == "GoogleApiHandler") {
        throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
    }
}

fun checkNotMainThread(errorMessage: String) {
    if (Looper.getMainLooper() == Looper.myLooper()) { throw IllegalStateException(errorMessage) }
}

fun checkNotNull(reference: Any?) {
    if (reference == null) { throw NullPointerException("null reference") }
}

fun checkNotNullMessage(reference: Any?, message: String?) {
    if (reference == null) { throw NullPointerException(message) }
}

fun checkState(message: String?, condition: Boolean) {
    // Like checkArgumentMessage, a null message becomes the text "null".
    if (!condition) { throw IllegalStateException(message.toString()) }
}

fun View.viewClicks() = ViewEventObservable(this)

fun composeDrawables(background: Drawable?, foreground: Drawable?, frameW: Int, frameH: Int): Drawable? {
    // With only one of the two drawables present, that one is returned unchanged and no layer is
    // built.
    if (background == null) return foreground
    if (foreground == null) return background
    // Size precedence: the requested frame first, then the foreground's intrinsic size, then the
    // background's; -1 means unset at each step.
    val w = when { frameW != -1 -> frameW; foreground.intrinsicWidth != -1 -> foreground.intrinsicWidth; else -> background.intrinsicWidth }
    val h = when { frameH != -1 -> frameH; foreground.intrinsicHeight != -1 -> foreground.intrinsicHeight; else -> background.intrinsicHeight }
    var finalW = w; var finalH = h
    // A size larger than the background is shrunk to fit inside it with its aspect ratio kept. For
    // example, a 100x100 background with a 200x100 frame gives ratio 2.0 ≥ 1.0, so the layer
    // becomes 100x50.
    if (w > background.intrinsicWidth || h > background.intrinsicHeight) {
        val frameRatio = w.toFloat() / h
        val bgRatio = background.intrinsicWidth.toFloat() / background.intrinsicHeight
        if (frameRatio >= bgRatio) {
            finalW = background.intrinsicWidth
            finalH = (finalW / frameRatio).toInt()
        } else {
            finalH = background.intrinsicHeight
            finalW = (frameRatio * finalH).toInt()
        }
    }
    // Layer 1, the foreground, gets the computed size and a gravity; the background layer keeps
    // the drawable's bounds.
    return LayerDrawable(arrayOf(background, foreground)).apply {
        setLayerSize(1, finalW, finalH)
        setLayerGravity(1, 17)
    }
}

/**
 * Returns an array that contains state_checked. An array that already has it is returned
 * unchanged. Otherwise the first 0 slot is filled in a copy, e.g. [a, 0, 0] becomes [a, checked,
 * 0]. With no 0 slot, a copy one longer is made with the state appended.
 */
fun withCheckedState(stateSet: IntArray): IntArray {
    for (i in stateSet.indices) {
        val state = stateSet[i]
        if (state == android.R.attr.state_checked) return stateSet
        if (state == 0) {
            return stateSet.clone().apply { this[i] = android.R.attr.state_checked }
        }
    }
    return stateSet.copyOf(stateSet.size + 1).apply { this[stateSet.size] = android.R.attr.state_checked }
}

/**
 * Only plain colour drawables yield a list: a ColorDrawable gives a single-colour list, a
 * ColorStateListDrawable gives its own list from API 29, and anything else, null included, gives
 * null.
 */
fun extractColorStateList(drawable: Drawable?): ColorStateList? = when {
    drawable is ColorDrawable -> ColorStateList.valueOf(drawable.color)
    Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable -> drawable.colorStateList
    else -> null
}

/**
 * When count is positive, initialOffset is not used: stepSize 10 and padding 4 give 12. A count of
 * 0 or less returns initialOffset.
 */
fun computeCenterOffsetWithPadding(
    initialOffset: Float, stepSize: Float, padding: Float, count: Int
): Float = if (count > 0) stepSize + padding / 2f else initialOffset

/**
 * A positive count centres in the available space: initialOffset 5 and space 20 give 15.
 */
fun computeCenterOffset(
    initialOffset: Float, availableSpace: Float, count: Int
): Float = if (count > 0) initialOffset + availableSpace / 2f else initialOffset

/**
 * Places the last of count steps: 5 + 10 × (3 − 1) = 25 for count 3; count 0 or 1 returns
 * initialOffset, since the max clamps at 0.
 */
fun computeStartOffset(
    initialOffset: Float, stepSize: Float, count: Int
): Float = initialOffset + stepSize * max(0, count - 1)

fun throwIllegalCharacter(c: Char) {
    val hex = Integer.toHexString(c.code)
    // A Char code is at most 0xFFFF, so the hex is 1 to 4 digits and the substring pads it to
    // exactly four: 'é' (e9) prints as 0x00e9.
    val padding = "0000".substring(hex.length)
    throw IllegalArgumentException("Illegal character: $c (0x$padding$hex)")
}

/**
 * Writes a flat JSON object in the map's key iteration order, with keys and values inserted
 * verbatim between quotes. For example, a→"1", b→null gives {"a":"1","b":null}; an empty map gives
 * {}.
 */
fun appendJsonObject(builder: StringBuilder, map: HashMap<String, String?>) {
    builder.append("{")
    var first = true
    for (key in map.keys) {
        // The comma goes before every entry except the first, so the output has no trailing comma.
        if (!first) {
            builder.append(",")
        }
        val value = map[key]
        builder.append("\"")
        builder.append(key)
        builder.append("\":")
        // A null value is written as a bare JSON null, not as a quoted string.
        if (value == null) {
            builder.append("null")
        } else {
            builder.append("\"")
            builder.append(value)
            builder.append("\"")
        }
        first = false
    }
    builder.append("}")
}

/**
 * These characters from 0x80 to 0xFF add the extra cost in getLineBreakType for every candidate
 * except 5.
 */
fun isLatin1High(c: Char): Boolean {
    return c in '\u0080'..'\u00FF'
}

fun isDigit(c: Char): Boolean = c in '0'..'9'

fun tintDrawable(drawable: Drawable?, colors: ColorStateList?, tintMode: PorterDuff.Mode?): Drawable? {
    // A null drawable gives null. Without colours, the same instance is returned untouched, and
    // the tint mode is then not applied either.
    if (drawable == null) return null
    var d: Drawable = drawable
    if (colors != null) {
        // mutate makes the tint change apply only to this drawable instance, not to other
        // drawables sharing its constant state.
        d = d.mutate()
        if (tintMode != null) {
            DrawableTints.setTintMode(d, tintMode)
        }
    }
    return d
}

