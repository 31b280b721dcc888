// Out of the build (build-excludes.txt): library code the shrinker merged into ModelConverter.kt, verbatim as in the first commit.
package com.bumptech.glide

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.appcompat.widget.b3_2
import androidx.appcompat.widget.z2_2
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.analyzer.q_2
import androidx.savedstate.SavedStateRegistryOwner

import base.Registry
import base.Strings

import content.ColorValue

import db.BaseBookShelfModel

import layout.GuidelineWidget
import layout.HelperWidget
import layout.Widget

import material.Dimens
import material.Styleable

import app.model.AdConfigRecord
import model.Book
import app.model.BookCoverInfo
import app.model.BookShelf
import app.model.BookmarkRecord
import app.model.DownloadEntity
import model.ExtendBookShelfRecord
import app.model.PaymentOrderEntity
import app.model.ReadRecord
import app.model.UserEntity

import app.model2.AdConfig
import model2.AppBook
import app.model2.BookCover
import app.model2.BookInfo
import app.model2.Bookmark
import model2.CatalogEntry
import app.model2.ExtendBookShelf
import model2.ReadRecordEntry
import app.model2.User

import com.google.android.gms.common.api.internal.o_2
import com.google.android.material.internal.i_2
import com.google.firebase.crashlytics.internal.common.t_2
import com.google.firebase.messaging.d_2
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.RankDataRepository

import java.io.IOException
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import org.xmlpull.v1.XmlPullParser

import repository.RankRepository

import threads.NamedThreadFactory

import transition.ViewAlphaCompat

/**
 * An abstract holder for the view transition helpers. Its only state is the companion's fields, so
 * the fallbacks they record apply to every instance and to the top-level helpers below that read
 * them.
 */
abstract class ModelConverter {

    /**
     * Returns the transition alpha through ViewAlphaCompat while that call still works. The first
     * NoSuchMethodError clears the shared flag, so from then on every call reads view.alpha
     * directly and the failing call is never tried again.
     */
    fun getTransitionAlpha(view: View): Float {
        if (tryHiddenTransitionAlpha) {
            try {
                return ViewAlphaCompat.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                tryHiddenTransitionAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * Mirrors getTransitionAlpha. It writes through ViewAlphaCompat and returns, or falls back to
     * view.alpha once the shared flag is cleared. The flag is cleared by a NoSuchMethodError from
     * either the getter or the setter.
     */
    fun setTransitionAlpha(view: View, alpha: Float) {
        if (tryHiddenTransitionAlpha) {
            try {
                ViewAlphaCompat.setTransitionAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                tryHiddenTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Sets a view's visibility bits straight into the private mViewFlags field, without going
     * through setVisibility.
     */
    fun setTransitionVisibility(view: View, visibility: Int) {
        if (!viewFlagsFieldFetched) {
            try {
                // The reflective lookup runs at most once per process. A missing field leaves
                // viewFlagsField null.
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
            }
            // Marked as fetched even when the lookup failed, so a missing field is not searched
            // for again on each call.
            viewFlagsFieldFetched = true
        }
        // With no field, or on IllegalAccessException, the call returns without changing the view.
        // Example: flags 0x18 and visibility 4 give (0x18 and 0xc.inv()) = 0x10, then 0x10 or 4 =
        // 0x14.
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // 0xc is the visibility mask of the view flags
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    companion object {
        /**
         * Created lazily by getRegistry and then reused by every later call.
         */
        @JvmField
        var registry: Registry? = null

        /**
         * Starts true. It turns false for good after the first NoSuchMethodError from either
         * transition-alpha helper.
         */
        @JvmField
        var tryHiddenTransitionAlpha: Boolean = true

        /**
         * The mViewFlags field after a successful lookup; null if the lookup has not run or
         * failed.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Guards the one-time reflective lookup in setTransitionVisibility, whether that lookup
         * succeeded or not.
         */
        @JvmField
        var viewFlagsFieldFetched: Boolean = false
    }
}

/**
 * A linear scan that returns the index of the first element the predicate accepts. It returns -1
 * for an empty list or when no element matches.
 */
fun List<Any?>.indexOfFirst(action: (Any?) -> Boolean): Int {
    for (index in indices) {
        if (action(get(index))) {
            return index
        }
    }
    return -1
}

/**
 * An axis is valid when the widget's behaviour is FIXED or WRAP_CONTENT, or MATCH_PARENT while the
 * layout's behaviour on that axis is not WRAP_CONTENT. Any other value, null included, is invalid.
 * Example: a MATCH_PARENT widget in a WRAP_CONTENT layout on both axes gives false.
 */
fun validInGroup(
    layoutHorizontal: DimensionBehaviour?,
    layoutVertical: DimensionBehaviour?,
    widgetHorizontal: DimensionBehaviour?,
    widgetVertical: DimensionBehaviour?
): Boolean {
    val fixed = DimensionBehaviour.FIXED
    val horizontalValid: Int
    if (widgetHorizontal != fixed) {
        val wrapContent = DimensionBehaviour.WRAP_CONTENT
        if (widgetHorizontal != wrapContent &&
            (widgetHorizontal != DimensionBehaviour.MATCH_PARENT || layoutHorizontal == wrapContent)
        ) {
            horizontalValid = 0
        } else {
            horizontalValid = 1
        }
    } else {
        horizontalValid = 1
    }
    val verticalValid: Int
    if (widgetVertical != fixed) {
        val wrapContent = DimensionBehaviour.WRAP_CONTENT
        if (widgetVertical != wrapContent &&
            (widgetVertical != DimensionBehaviour.MATCH_PARENT || layoutVertical == wrapContent)
        ) {
            verticalValid = 0
        } else {
            verticalValid = 1
        }
    } else {
        verticalValid = 1
    }
    // One valid axis is enough for the result to be true.
    return horizontalValid != 0 || verticalValid != 0
}

/**
 * Equality that tolerates null: two nulls are equal through the identity check, and a null first
 * argument with a non-null second is unequal.
 */
fun objectsEqual(first: Any?, second: Any?): Boolean {
    return first === second || first != null && first.equals(second)
}

/**
 * Builds a single-thread executor with an unbounded queue, so tasks run one at a time in
 * submission order.
 */
fun newCrashlyticsExecutor(name: String): ExecutorService {
    val threadCount = AtomicLong(1L)
    val threadFactory = NamedThreadFactory(name, threadCount)
    // Tasks the pool rejects are dropped silently instead of throwing RejectedExecutionException.
    val policy = ThreadPoolExecutor.DiscardPolicy()
    // The unconfigurable wrapper keeps callers from casting back to ThreadPoolExecutor to change
    // its pool size or policy.
    val service = Executors.unconfigurableExecutorService(
        ThreadPoolExecutor(
            1, 1, 0L,
            TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), threadFactory, policy
        )
    )
    val unit = TimeUnit.SECONDS
    // Each call registers its own JVM shutdown hook, named after the executor, that is handed the
    // service and TimeUnit.SECONDS.
    Runtime.getRuntime()
        .addShutdownHook(Thread(t_2(name, service, unit), "Crashlytics Shutdown Hook for " + name))
    return service
}

/**
 * Creates the shared Registry on the first call and returns the same instance afterwards. The
 * check and the assignment are separate steps on a plain field.
 */
fun getRegistry(): Registry? {
    if (ModelConverter.registry == null) {
        ModelConverter.registry = Registry(null as Strings?)
    }
    return ModelConverter.registry
}

/**
 * Joins the queued chunks into one array of exactly totalLength bytes, removing them from the
 * deque in order. An empty deque gives an empty array.
 */
fun combineBuffers(buffers: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
    if (buffers.isEmpty()) {
        return ByteArray(0)
    }
    val first = buffers.remove()
    // When the whole input fits in the first chunk, that chunk is returned as it is, with no copy.
    if (first.size == totalLength) {
        return first
    }
    var remaining = totalLength - first.size
    // copyOf pads the first chunk with zeros up to totalLength. The loop then fills the rest from
    // the following chunks, and the last chunk is cut to what remains. Example: chunks of 128 and
    // 512 bytes with totalLength 300 copy 172 bytes of the second chunk at offset 128.
    val result = Arrays.copyOf(first, totalLength)
    while (remaining > 0) {
        val buffer = buffers.remove()
        val count = Math.min(remaining, buffer.size)
        System.arraycopy(buffer, 0, result, totalLength - remaining, count)
        remaining -= count
    }
    return result
}

/**
 * The arguments are checked in a fixed order: listener, then looper, then type. A call with both
 * listener and looper null reports the listener.
 */
fun createListenerHolder(looper: Looper?, listener: Any?, listenerType: String?) = when {
    listener == null -> throw NullPointerException("Listener must not be null")
    looper == null -> throw NullPointerException("Looper must not be null")
    listenerType == null -> throw NullPointerException("Listener type must not be null")
    else -> o_2(looper, listener, listenerType)
}

/**
 * Gives the same answer as objectsEqual in each case: identical references are equal, a null first
 * argument with a different second is unequal, and otherwise equals decides.
 */
fun areEqual(first: Any?, second: Any?): Boolean {
    var result = true
    if (first !== second) {
        if (first != null) {
            if (!first.equals(second)) {
                return false
            }
        } else {
            result = false
        }
    }
    return result
}

/**
 * Puts the widget into a group for one orientation (0 reads horizontalGroup, any other value reads
 * verticalGroup). It then walks the widget's anchors so that connected widgets join the same
 * group, and returns the group it used.
 */
fun findDependents(widget: Widget, orientation: Int, groups: ArrayList<q_2>, group: q_2?): q_2? {
    var current = group
    val groupId = if (orientation == 0) widget.horizontalGroup else widget.verticalGroup
    // The widget already belongs to a group other than the current one. If current is non-null, it
    // is handed to candidate.c and removed from groups, and the candidate found by its b becomes
    // current.
    if (groupId != -1 && (current == null || groupId != current.b)) {
        for (index in 0 until groups.size) {
            val candidate = groups[index]
            if (candidate.b == groupId) {
                if (current != null) {
                    current.c(orientation, candidate)
                    groups.remove(current)
                }
                current = candidate
                break
            }
        }
    } else if (groupId != -1) {
        return current
    }
    // No group yet. A HelperWidget joins the group of its first child that has an id for this
    // orientation; otherwise a new group is made.
    if (current == null) {
        if (widget is HelperWidget) {
            var index = 0
            var helperGroupId = -1
            while (true) {
                if (index >= widget.widgetCount) {
                    helperGroupId = -1
                    break
                }
                val child = widget.widgets[index]
                if (orientation == 0) {
                    helperGroupId = child.horizontalGroup
                    if (helperGroupId != -1) {
                        break
                    }
                }
                if (orientation == 1) {
                    helperGroupId = child.verticalGroup
                    if (helperGroupId != -1) {
                        break
                    }
                }
                index++
            }
            if (helperGroupId != -1) {
                for (groupIndex in 0 until groups.size) {
                    val candidate = groups[groupIndex]
                    if (candidate.b == helperGroupId) {
                        current = candidate
                        break
                    }
                }
            }
        }
        // The fresh group takes its id from the shared counter q_2.f, so each new group gets the
        // next number.
        if (current == null) {
            current = q_2()
            current.a = ArrayList()
            current.d = null
            current.e = -1
            current.b = q_2.f++
            current.c = orientation
        }
        groups.add(current)
    }
    val members = current.a
    // The contains check is what ends recursion between widgets whose anchors point back at each
    // other.
    if (!members.contains(widget)) {
        members.add(widget)
        if (widget is GuidelineWidget) {
            // A guideline recurses through its own anchor with the orientation flag flipped: 1
            // when it is horizontal-oriented (0), else 0.
            widget.anchor.findDependents(if (widget.orientation == 0) 1 else 0, current, groups)
        }
        val id = current.b
        if (orientation == 0) {
            widget.horizontalGroup = id
            widget.left.findDependents(orientation, current, groups)
            widget.right.findDependents(orientation, current, groups)
        } else {
            widget.verticalGroup = id
            widget.top.findDependents(orientation, current, groups)
            widget.baseline.findDependents(orientation, current, groups)
            widget.bottom.findDependents(orientation, current, groups)
        }
        widget.center.findDependents(orientation, current, groups)
    }
    return current
}

/**
 * Computes the alert dialog background insets. Each side uses the theme attribute if it is set,
 * otherwise the matching default dimension resource.
 */
fun getDialogBackgroundInsets(context: Context, defStyleAttr: Int, defStyleRes: Int): Rect {
    val attrs = Styleable.MaterialAlertDialog
    val textAppearanceIndices = IntArray(0)
    i_2.a(context, null, defStyleAttr, defStyleRes)
    i_2.b(context, null, attrs, defStyleAttr, defStyleRes, textAppearanceIndices)
    val array = context.obtainStyledAttributes(null, attrs, defStyleAttr, defStyleRes)
    // The four values are read into locals before recycle, so recycling the array does not affect
    // the returned Rect.
    var start = array.getDimensionPixelSize(
        Styleable.MaterialAlertDialog_backgroundInsetStart,
        context.resources.getDimensionPixelSize(Dimens.mtrl_alert_dialog_background_inset_start)
    )
    val top = array.getDimensionPixelSize(
        Styleable.MaterialAlertDialog_backgroundInsetTop,
        context.resources.getDimensionPixelSize(Dimens.mtrl_alert_dialog_background_inset_top)
    )
    var end = array.getDimensionPixelSize(
        Styleable.MaterialAlertDialog_backgroundInsetEnd,
        context.resources.getDimensionPixelSize(Dimens.mtrl_alert_dialog_background_inset_end)
    )
    val bottom = array.getDimensionPixelSize(
        Styleable.MaterialAlertDialog_backgroundInsetBottom,
        context.resources.getDimensionPixelSize(Dimens.mtrl_alert_dialog_background_inset_bottom)
    )
    array.recycle()
    // right-to-left layout swaps start and end
    if (context.resources.configuration.layoutDirection == 1) {
        val swap = end
        end = start
        start = swap
    }
    return Rect(start, top, end, bottom)
}

/**
 * Resolves a color attribute named attrName. It returns the raw color data when the typed value is
 * a color, otherwise a ColorValue inflated from the referenced resource.
 */
fun getNamedComplexColor(
    array: TypedArray,
    parser: XmlPullParser,
    theme: Resources.Theme?,
    attrName: String?,
    resId: Int
): ColorValue {
    // When the parser has no such attribute in the android namespace, the code skips straight to
    // the zero color at the end.
    if (hasAttribute(parser, attrName)) {
        val value = TypedValue()
        array.getValue(resId, value)
        val type = value.type
        // plain color values
        if (type >= 28 && type <= 31) {
            val data = value.data
            return ColorValue(data, null, null)
        }
        // A failed inflation is swallowed, so a bad or missing reference also falls through to the
        // zero color.
        val resources = array.resources
        val resourceId = array.getResourceId(resId, 0)
        var color: ColorValue? = null
        try {
            color = ColorValue.inflate(resources, resourceId, theme)
        } catch (e: Exception) {
        }
        if (color != null) {
            return color
        }
    }
    // The fallback in every unresolved case: a ColorValue with data 0 and both other parts null.
    return ColorValue(0, null, null)
}

/**
 * Only the android resource namespace is checked; an attribute of the same name in another
 * namespace gives false.
 */
fun hasAttribute(parser: XmlPullParser, attrName: String?): Boolean {
    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null
}

/**
 * Without a theme, the attributes are resolved unthemed from resources. With one, they are
 * resolved through the theme with no default style attribute or resource.
 */
fun obtainAttributes(resources: Resources, theme: Resources.Theme?, set: AttributeSet?, attrs: IntArray): TypedArray {
    if (theme == null) {
        return resources.obtainAttributes(set, attrs)
    }
    return theme.obtainStyledAttributes(set, attrs, 0, 0)
}

/**
 * Stores the owner as a view tag under androidx.activity's view-tree id.
 */
fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
    setTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}

/**
 * Stores the owner under androidx.savedstate's view-tree id; passing null sets that tag to null.
 */
fun View.setSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) {
    setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner)
}

/**
 * From API 26 the call goes to z2_2.a. Below that, the code clears the view's entry in b3_2.w and
 * b3_2.x and removes its listeners, or builds a new b3_2 for the view.
 */
fun setTooltipText(view: View, text: CharSequence?) {
    if (Build.VERSION.SDK_INT >= 26) {
        z2_2.a(view, text)
    } else {
        val pending = b3_2.w
        if (pending != null && pending.c === view) {
            b3_2.b(null)
        }
        // Empty or null text also turns off long-click and removes the hover listener, so nothing
        // remains that could show a tooltip for this view.
        if (TextUtils.isEmpty(text)) {
            val active = b3_2.x
            if (active != null && active.c === view) {
                active.a()
            }
            view.setOnLongClickListener(null)
            view.isLongClickable = false
            view.setOnHoverListener(null)
        } else {
            b3_2(view, text)
        }
    }
}

/**
 * Reads the whole stream into chunks that grow in size, then joins them with combineBuffers once
 * read returns -1.
 */
@Throws(IOException::class)
fun toByteArray(input: d_2): ByteArray {
    val buffers = ArrayDeque<ByteArray>(20)
    // highestOneBit(0) is 0, so the first chunk is 128 bytes. Later chunks grow to 512, 2048 and
    // 8192 (×4 below 4096), then 16384 and onward (×2).
    var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
    var totalLength = 0
    // The total is capped at 2147483639, which is Int.MAX_VALUE minus 8. The last chunk is cut so
    // that the total never passes that cap.
    while (totalLength < 2147483639) {
        val size = Math.min(bufferSize, 2147483639 - totalLength)
        val buffer = ByteArray(size)
        buffers.add(buffer)
        var offset = 0
        while (offset < size) {
            val read = input.read(buffer, offset, size - offset)
            if (read == -1) {
                return combineBuffers(buffers, totalLength)
            }
            offset += read
            totalLength += read
        }
        val nextSize = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
        if (nextSize > 2147483647L) {
            bufferSize = Int.MAX_VALUE
        } else {
            if (nextSize < -2147483648L) {
                bufferSize = Int.MIN_VALUE
                continue
            }
            bufferSize = nextSize.toInt()
        }
    }
    // At the cap, one more byte of input means the data cannot fit, and an OutOfMemoryError is
    // thrown; otherwise exactly the capped length is joined.
    if (input.read() != -1) {
        throw OutOfMemoryError("input is too large to fit in a byte array")
    }
    return combineBuffers(buffers, 2147483639)
}

