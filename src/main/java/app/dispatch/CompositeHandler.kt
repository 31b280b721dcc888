/*
 * Bundles many unrelated callback roles into one class, and what an instance does depends on the
 * kind set at construction and on the object held in target. Each interface method casts target to
 * the type its role needs, so calling a method that does not match how the instance was built
 * fails at that cast. The typed constructors pair a given target with a fixed kind, while the
 * kind-only constructor creates a fresh target container for that kind. registerHandler can
 * replace target later, and after that onEvent forwards analytics events through it.
 */
package app.dispatch

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import accessibility.NodeInfo
import analytics.EventReceiver
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.room.b0_2
import androidx.room.g0_2
import app.framework.common.ui.reader_group.WelvaNoFragment
import barcode.EncodedMatrix
import breadcrumbs.EventHandlerHolder
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.common.internal.c_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.common.collect.ImmutableMap
import com.google.common.reflect.f_2
import com.google.common.reflect.u_2
import com.google.common.reflect.y_2
import com.google.firebase.crashlytics.internal.common.j_2
import com.google.firebase.crashlytics.internal.common.m_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.d_2
import com.google.zxing.oned.g_2
import com.elritix.data.commentcache.CommentCacheStore
import entity.ShowTimeRecord
import functions.BiMapper
import functions.ResultMapper
import kotlin.jvm.internal.n_2
import mapping.MappingFunction
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import sort.SortItem
import supplier.ItemSupplier
import tasks.TaskQueue
import transform.Transform
import app.useraction.UserActionDatabase
import util.CursorUtil
import wrapper.HandlerWrapper
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Arrays
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

open class CompositeHandler(
    @JvmField var target: Any?,
    // Selects which of the combined behaviours this instance performs.
    @JvmField var kind: Int
) : MappingFunction<Any?>,
    ResultMapper<Any?, Any?>,
    ActivityResultCallback<Any?>,
    c_2,
    Transform,
    EventHandlerHolder,
    EventReceiver,
    d_2,
    Converter<Any?, Any?> {

    /**
     * Each single-target constructor pins kind to the fixed value paired with that target's type.
     */
    constructor(target: Activity) : this(target, 15)

    constructor(target: SignInHubActivity) : this(target, 11)

    constructor(client: CommentCacheStore) : this(client, 20)

    constructor(db: UserActionDatabase) : this(db, 21)

    /**
     * Stores a HandlerWrapper built around this instance, so the wrapper refers back to the
     * handler that owns it, with kind set to 9.
     */
    constructor() : this(null, 9) {
        this.target = HandlerWrapper(this)
    }

    /**
     * Builds the target that kind needs. Kind 2 picks ModernNodeProvider on API 26 and above and
     * LegacyNodeProvider below, both wired back to this. Kind 17 leaves target null, and any kind
     * not listed, such as 5, gets an empty HashSet.
     */
    constructor(kind: Int) : this(null, kind) {
        target = when (kind) {
            2 -> if (Build.VERSION.SDK_INT >= 26) ModernNodeProvider(this) else LegacyNodeProvider(this)
            10 -> ConcurrentHashMap<Any, Any>()
            19 -> g_2(0)
            23 -> ArrayList<Any?>()
            16 -> ImmutableMap.of<Any, Any>()
            17 -> null
            else -> HashSet<Any?>()
        }
    }

    constructor(group: MaterialButtonToggleGroup) : this(group, 13)

    /**
     * Overwrites whatever target held, regardless of kind, so later calls to the other roles would
     * cast this handler instead.
     */
    override fun registerHandler(handler: m_2) {
        this.target = handler
    }

    override fun apply(input: Any?): Any? {
        return when (this.kind) {
            // Kind 4 ignores input and returns target itself as the supplier.
            4 -> this.target as ItemSupplier?
            else -> {
                // Other kinds expect exactly two elements, so arrayOf("a", 1) becomes
                // target.apply("a", 1). A one- or three-element array throws
                // IllegalArgumentException, and a non-array input fails the cast.
                val array = input as Array<*>
                val length = array.size
                if (length != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got $length")
                }
                @Suppress("UNCHECKED_CAST")
                val z = (this.target as BiMapper<Any?, Any?, Any?>).apply(array[0], array[1])
                z
            }
        }
    }

    /**
     * Wraps the delegate converter's result in Optional.ofNullable, so a body that converts to
     * null yields an empty Optional rather than null.
     */
    override fun convert(value: Any?): Any? {
        val responseBody = value as ResponseBody?
        @Suppress("UNCHECKED_CAST")
        return Optional.ofNullable(
            (this.target as Converter<ResponseBody?, Any?>).convert(responseBody)
        )
    }

    override fun c(connectionResult: ConnectionResult) {
        (this.target as q_2).c(connectionResult)
    }

    override fun d(
        contents: String?,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        hints: Map<*, *>?
    ): EncodedMatrix? {
        // Only UPC-A input is accepted. A 12-digit UPC-A code becomes a 13-digit EAN-13 code by
        // prefixing 0, so "012345678905" is passed on as "0012345678905" with format EAN_13.
        if (format != BarcodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        return (this.target as g_2).d("0$contents", BarcodeFormat.EAN_13, width, height, hints)
    }

    /**
     * Finishes the billing proxy activity in every case. Before that, it forwards the response
     * code and the result intent's extras to the activity's receiver when one is set.
     */
    override fun onActivityResult(result: Any?) {
        val billingActivityV2 = this.target as ProxyBillingActivityV2
        val activityResult = result as ActivityResult
        val intent = activityResult.data
        val responseCode = zzb.zze(intent, "ProxyBillingActivityV2").a
        val receiver = billingActivityV2.f
        if (receiver != null) {
            receiver.send(responseCode, if (intent != null) intent.extras else null)
        }
        val resultCode = activityResult.resultCode
        // Logs unless the activity returned RESULT_OK and the response code is 0; either a non-OK
        // result code or a non-zero response code triggers the message.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        billingActivityV2.finish()
    }

    override fun onEvent(bundle: Bundle, name: String) {
        // Does nothing while target is null.
        val handler = this.target as m_2?
        if (handler != null) {
            try {
                // The message is the fixed prefix followed by the JSON from buildParamsJson. A
                // JSONException while building it drops the event silently.
                val message = "\$A\$:" + buildParamsJson(bundle, name)
                val core = handler.a
                // Elapsed time is the current wall-clock time minus core.d, and it travels with
                // the message into the task handed to controller.e.b.
                val elapsed = System.currentTimeMillis() - core.d
                val controller = core.g
                val task = j_2(controller, elapsed, message)
                controller.e.b(task)
            } catch (ignore: JSONException) {
            }
        }
    }

    /**
     * Both this and isActive cast item to SortItem, so any other item type fails at the cast.
     */
    override fun rankOf(item: Any?): Int {
        return (item as SortItem).rank
    }

    override fun isActive(item: Any?): Boolean {
        return (item as SortItem).active
    }

    /**
     * The default returns null, and findNodeInfo and handleCallback likewise return null or false,
     * leaving real node lookups and actions to subclasses.
     */
    open fun createNodeInfo(id: Int): NodeInfo? {
        return null
    }

    open fun findNodeInfo(id: Int): NodeInfo? {
        return null
    }

    fun dismissView(view: View) {
        // The view is hidden only when it is attached to a parent, but the queue status is reset
        // to 0 either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (this.target as TaskQueue).setStatus(0)
    }

    open fun handleCallback(id: Int, code: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Returns true only when it asked the view model to open a group. Direction -1 tries the
     * previous group, 1 the next, and 0 the next and then the previous; any other value returns
     * false.
     */
    fun selectAdjacentGroup(direction: Int): Boolean {
        val fragment = this.target as WelvaNoFragment
        val selectedDestination = fragment.viewModel.currentGroup()
        return when (direction) {
            -1 -> { // Previous
                // Each neighbour id comes from the current group, falling back to the matching
                // half of adjacentGroups, and it is used only if it is positive and not already
                // loaded in pageAdapter. For example, current group 5 with no previousGroupId and
                // adjacentGroups giving (4, 6) opens 4 with -1 when 4 is not loaded.
                val prevPage = selectedDestination.previousGroupId
                    ?: fragment.viewModel.adjacentGroups(fragment.viewModel.currentGroup().groupId).first as Int?
                if (prevPage != null && prevPage > 0 && !fragment.pageAdapter.contains(
                        prevPage
                    )
                ) {
                    fragment.viewModel.openGroup(
                        prevPage,
                        -1
                    )
                    true
                } else {
                    false
                }
            }

            // Both neighbours are resolved up front, and next wins when both qualify, so with
            // neighbours 4 and 6 both unloaded, 6 is opened with direction 1.
            0 -> { // Next first, then previous
                val prevPage = selectedDestination.previousGroupId
                    ?: fragment.viewModel.adjacentGroups(fragment.viewModel.currentGroup().groupId).first as Int?
                val nextPage = selectedDestination.nextGroupId
                    ?: fragment.viewModel.adjacentGroups(fragment.viewModel.currentGroup().groupId).second as Int?
                if (nextPage != null && nextPage > 0 && !fragment.pageAdapter.contains(
                        nextPage
                    )
                ) {
                    fragment.viewModel.openGroup(
                        nextPage,
                        1
                    )
                    true
                } else if (prevPage != null && prevPage > 0 && !fragment.pageAdapter.contains(
                        prevPage
                    )
                ) {
                    fragment.viewModel.openGroup(
                        prevPage,
                        -1
                    )
                    true
                } else {
                    false
                }
            }

            1 -> { // Next
                val nextPage = (selectedDestination.nextGroupId
                    ?: fragment.viewModel.adjacentGroups(fragment.viewModel.currentGroup().groupId).second as Int?)
                if (nextPage != null && nextPage > 0 && !fragment.pageAdapter.contains(
                        nextPage
                    )
                ) {
                    fragment.viewModel.openGroup(
                        nextPage,
                        1
                    )
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    open fun resolveTypeVariable(
        typeVariable: TypeVariable<*>,
        guardedTable: f_2
    ): Type {
        @Suppress("UNCHECKED_CAST")
        val subst = this.target as ImmutableMap<Any, Type>
        val resolved = subst[com.google.common.reflect.g_2(typeVariable)]
        return if (resolved == null) {
            // Without a substitution, a variable with no bounds is returned as is. Otherwise its
            // bounds are rewritten through guardedTable, and the original is kept only when u_2.a
            // is set and the rewritten bounds equal the old ones; else y_2.e receives the
            // declaration, name and new bounds.
            val bounds = typeVariable.bounds
            if (bounds.isEmpty()) {
                typeVariable
            } else {
                val substBounds = com.google.common.reflect.j_2(guardedTable).c(bounds)
                if (u_2.a && Arrays.equals(bounds, substBounds)) {
                    typeVariable
                } else y_2.e(
                    typeVariable.genericDeclaration,
                    typeVariable.name,
                    substBounds
                )
            }
        } else {
            com.google.common.reflect.j_2(guardedTable).b(resolved)
        }
    }

    fun updateShowTime(id: Int, showTime: Int) {
        // A zero showTime creates a row (id, 0, false) only when none exists for id and leaves an
        // existing row alone. Any other value inserts (id, showTime, false), so updateShowTime(7,
        // 3) inserts (7, 3, false).
        if (showTime == 0) {
            val dao = (this.target as UserActionDatabase).database.userActionDao()
            val query = g0_2.a(1, "select * from user_action_show_time where id=?")
            query.f0(1, id.toLong())
            val db = dao.database as b0_2
            db.b()
            val cursor = n_2.k(db, query, false)
            val record: ShowTimeRecord? = try {
                // Each column lookup throws if the column is missing, and the finally block still
                // closes the cursor and calls query.B().
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val showTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTime")
                val dialogCloseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "floatDialogClose")
                if (cursor.moveToFirst()) {
                    val recordId = cursor.getInt(idIndex)
                    val recordShowTime = cursor.getInt(showTimeIndex)
                    // floatDialogClose is stored as an integer, so any non-zero value reads as
                    // true.
                    val dialogClosed = cursor.getInt(dialogCloseIndex) != 0
                    ShowTimeRecord(recordId, recordShowTime, dialogClosed)
                } else {
                    null
                }
            } finally {
                cursor.close()
                query.B()
            }
            if (record == null) {
                (this.target as UserActionDatabase).database.userActionDao().insert(
                    ShowTimeRecord(id, 0, false)
                )
            }
        } else {
            (this.target as UserActionDatabase).database.userActionDao().insert(
                ShowTimeRecord(id, showTime, false)
            )
        }
    }

    companion object {
        /**
         * Volatile, so a value written by one thread is seen by readers on other threads.
         */
        @JvmField
        @Volatile
        var instance: CompositeHandler? = null

        /**
         * Copies every bundle entry into a nested parameters object, so a bundle {x=1} with name
         * "open" gives an object whose name is "open" and whose parameters are {"x":1}. Values
         * JSONObject rejects raise JSONException to the caller.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildParamsJson(bundle: Bundle, name: String): String {
            val root = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle[key])
            }
            root.put("name", name)
            root.put("parameters", parameters)
            return root.toString()
        }
    }
}
