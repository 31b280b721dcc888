/*
 * Groups unrelated helpers in one object: a main-thread check for reactive observers, file
 * creation and recursive deletion, Moshi list conversion, theme attribute and color resolution, a
 * status-code name table, MD5 hex, search delegation, elevation propagation and SQLite schema
 * checks. The theme helpers share one path: resolveThemeAttr does the lookup, resolveColorAttr,
 * resolveBooleanAttr and resolveAttrOrThrow build on it, and resolveViewColor goes through
 * resolveAttrOrThrow. isColorLight relies on the private linearize, and ensureTable relies on
 * getColumnNames. The object holds no fields of its own.
 */
package app.bookshelf

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.g1_2
import androidx.core.view.v0_2
import app.framework.common.app.payment.log.LogStrings
import checks.Guards
import colors.ColorMath
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.internal.measurement.zzcf
import com.google.android.gms.measurement.internal.f0_2
import com.squareup.moshi.Moshi
import com.elritix.data.search.SearchDataRepository
import elevation.OverlayProvider
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.f_2
import json.JsonUtils
import reactive.EventObserver
import search.SearchDataSource
import shape.AlternateStrategy
import shape.DefaultComponent
import shape.ElevatedShape
import shape.ShapeState
import shape.StandardStrategy
import types.TypeUtils
import ui.FragmentClickListener
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.regex.Pattern

object CommonUtils {

    /**
     * Returns true on the main looper's thread. Otherwise the observer first gets onSubscribe with
     * a disposable and then onError, so the error follows the subscription signal, and false tells
     * the caller to stop.
     */
    fun checkMainThread(observer: EventObserver<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.b(Functions.b))
            observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return false
        }
        return true
    }

    /**
     * Only 1 selects AlternateStrategy; 0 and every other value, including negatives, give
     * StandardStrategy.
     */
    fun createStrategy(value: Int): FragmentClickListener {
        return when (value) {
            0 -> {
                StandardStrategy()
            }
            1 -> {
                AlternateStrategy()
            }
            else -> {
                StandardStrategy()
            }
        }
    }

    fun createDefault(): DefaultComponent {
        return DefaultComponent(0)
    }

    /**
     * Returns true only if the path ends up as a regular file, so an existing directory gives
     * false. A new file needs a parent that already is a directory or can be made with mkdirs, and
     * a path with no parent, such as File("a.txt"), gives false. The result of createNewFile is
     * returned as is, and an IOException is printed and turned into false.
     */
    fun ensureFile(file: File): Boolean {
        if (file.exists()) {
            return file.isFile
        }
        val parent: File? = file.parentFile
        return if (parent != null && (if (parent.exists()) parent.isDirectory else parent.mkdirs())) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
        } else false
    }

    /**
     * Builds the type List<elementType> so Moshi picks the adapter for that element type. The list
     * comes back untyped, so callers must cast its elements themselves.
     */
    fun fromJsonList(moshi: Moshi, elementType: Class<*>, json: String): List<*>? {
        return moshi.adapter<List<*>>(TypeUtils.newParameterizedType(List::class.java, elementType), JsonUtils.DEFAULT_ANNOTATIONS, null).fromJson(json)
    }

    /**
     * A missing path counts as success and a plain file as failure, so only directories are
     * deleted. Children go depth first and the directory last. The first failed delete returns
     * false at once and leaves the rest in place. If listFiles returns null, the loop is skipped
     * and only the final delete is tried.
     */
    fun deleteRecursively(file: File): Boolean {
        if (!file.exists()) {
            return true
        }
        if (!file.isDirectory) {
            return false
        }
        val subFiles: Array<File>? = file.listFiles()
        if (subFiles != null && subFiles.isNotEmpty()) {
            for (subFile in subFiles) {
                if (subFile.isFile) {
                    if (!subFile.delete()) {
                        return false
                    }
                } else if (subFile.isDirectory) {
                    if (!deleteRecursively(subFile)) {
                        return false
                    }
                }
            }
        }
        return file.delete()
    }

    /**
     * Walks the tree the same way as deleteRecursively, recursing into itself, and ends by
     * deleting the directory passed in as well as its contents.
     */
    fun deleteDirectoryContents(file: File): Boolean {
        if (!file.exists()) {
            return true
        }
        if (!file.isDirectory) {
            return false
        }
        val subFiles: Array<File>? = file.listFiles()
        if (subFiles != null && subFiles.isNotEmpty()) {
            for (subFile in subFiles) {
                if (subFile.isFile) {
                    if (!subFile.delete()) {
                        return false
                    }
                } else if (subFile.isDirectory) {
                    if (!deleteDirectoryContents(subFile)) {
                        return false
                    }
                }
            }
        }
        return file.delete()
    }

    /**
     * Returns null when the intent has no byte-array extra under key. The bytes are unmarshalled
     * into a pooled Parcel and the read position is reset to 0, because unmarshall leaves it at
     * the end. The cast throws if the creator builds something that is not a SafeParcelable.
     */
    fun getParcelableExtra(intent: Intent, key: String, creator: Parcelable.Creator<*>): SafeParcelable? {
        val byteArray: ByteArray = intent.getByteArrayExtra(key) ?: return null
        Guards.checkNotNull(creator)
        val obtain: Parcel = Parcel.obtain()
        obtain.unmarshall(byteArray, 0, byteArray.size)
        obtain.setDataPosition(0)
        val createFromParcel: SafeParcelable = creator.createFromParcel(obtain) as SafeParcelable
        obtain.recycle()
        return createFromParcel
    }

    fun toJsonList(moshi: Moshi, elementType: Class<*>, list: List<*>): String {
        return moshi.adapter<List<*>>(TypeUtils.newParameterizedType(List::class.java, elementType), JsonUtils.DEFAULT_ANNOTATIONS, null).toJson(list)
    }

    /**
     * The attribute must resolve in the view's theme, or resolveAttrOrThrow throws with the view's
     * class name in the message. A nonzero resourceId means the attribute points at a color
     * resource, which is loaded through ContextCompat. A zero resourceId means data already holds
     * the color int.
     */
    fun resolveViewColor(attrId: Int, view: View): Int {
        val context: Context = view.context
        val resolveAttrOrThrow = resolveAttrOrThrow(view.context, view.javaClass.canonicalName, attrId)
        return if (resolveAttrOrThrow.resourceId != 0) {
            ContextCompat.getColor(context, resolveAttrOrThrow.resourceId)
        } else {
            resolveAttrOrThrow.data
        }
    }

    /**
     * Makes the same resourceId-or-data choice as resolveViewColor, but returns defaultColor
     * instead of throwing when the theme lacks the attribute.
     */
    fun resolveColorAttr(context: Context, attr: Int, defaultColor: Int): Int {
        val resolveThemeAttr = resolveThemeAttr(context, attr)
        if (resolveThemeAttr != null) {
            if (resolveThemeAttr.resourceId != 0) {
                return ContextCompat.getColor(context, resolveThemeAttr.resourceId)
            } else {
                return resolveThemeAttr.data
            }
        }
        return defaultColor
    }

    /**
     * Falls back to the given context when applicationContext is null; mode 0 is MODE_PRIVATE.
     */
    fun getMessagingPrefs(context: Context): SharedPreferences {
        return (context.applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", 0)
    }

    /**
     * Codes without a name, such as 1, 9, 11, 12 or any other unlisted value, go to
     * LogStrings.concatStringInt with the prefix "unknown status code: ".
     */
    fun statusCodeToString(statusCode: Int): String {
        return when (statusCode) {
            0 -> "SUCCESS"
            -1 -> "SUCCESS_CACHE"
            2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
            3 -> "SERVICE_DISABLED"
            4 -> "SIGN_IN_REQUIRED"
            5 -> "INVALID_ACCOUNT"
            6 -> "RESOLUTION_REQUIRED"
            7 -> "NETWORK_ERROR"
            8 -> "INTERNAL_ERROR"
            10 -> "DEVELOPER_ERROR"
            13 -> "ERROR"
            14 -> "INTERRUPTED"
            15 -> "TIMEOUT"
            16 -> "CANCELED"
            17 -> "API_NOT_CONNECTED"
            18 -> "DEAD_CLIENT"
            19 -> "REMOTE_EXCEPTION"
            20 -> "CONNECTION_SUSPENDED_DURING_CALL"
            21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
            22 -> "RECONNECTION_TIMED_OUT"
            else -> LogStrings.concatStringInt("unknown status code: ", statusCode)
        }
    }

    /**
     * Color.TRANSPARENT returns false at once, and any other color is judged by RGB alone,
     * ignoring alpha. Each channel is scaled to 0..1, linearized and converted to CIE XYZ, and the
     * color counts as light when Y/100 exceeds 0.5. White gives Y = 100, so true. Mid gray 128
     * gives 128/255 ≈ 0.502, which linearizes to about 0.216, so false.
     */
    fun isColorLight(color: Int): Boolean {
        if (color == Color.TRANSPARENT) {
            return false
        }
        // The thread-local array is created once per thread and then reused, so calls on different
        // threads never share it.
        val tmpXyz: ThreadLocal<DoubleArray> = ColorMath.TEMP_XYZ
        var dArr: DoubleArray? = tmpXyz.get()
        if (dArr == null) {
            dArr = DoubleArray(3)
            tmpXyz.set(dArr)
        }
        val red: Double = Color.red(color).toDouble() / 255.0
        val linearize: Double = linearize(red)
        val green: Double = Color.green(color).toDouble() / 255.0
        val linearize2: Double = linearize(green)
        val blue: Double = Color.blue(color).toDouble() / 255.0
        val linearize3: Double = linearize(blue)
        if (dArr.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        // These rows are the sRGB-to-XYZ matrix applied to the linear components, scaled to
        // 0..100.
        dArr[0] = ((0.4124 * linearize) + (0.3576 * linearize2) + (0.1805 * linearize3)) * 100.0
        dArr[1] = ((0.2126 * linearize) + (0.7152 * linearize2) + (0.0722 * linearize3)) * 100.0
        dArr[2] = ((0.0193 * linearize) + (0.1192 * linearize2) + (0.9505 * linearize3)) * 100.0
        return dArr[1] / 100.0 > 0.5
    }

    /**
     * Inverse sRGB transfer: values below 0.04045 lie on the linear segment and are divided by
     * 12.92, and larger ones follow the 2.4 power curve. For example, 0.04 gives about 0.0031 and
     * 1.0 gives 1.0.
     */
    private fun linearize(component: Double): Double {
        return if (component < 0.04045) component / 12.92 else Math.pow((0.055 + component) / 1.055, 2.4)
    }

    /**
     * The alpha of color2 is scaled by fraction, and the result is composited over color1.
     * Example: color2 alpha 255 and fraction 0.5 give round(127.5) = 128.
     */
    fun compositeColorWithAlpha(color1: Int, fraction: Float, color2: Int): Int {
        return ColorMath.compositeColors(ColorMath.setAlphaComponent(color2, Math.round(fraction * Color.alpha(color2))), color1)
    }

    /**
     * Hashes the UTF-8 bytes. Each digest byte is masked to 0..255 so a negative byte such as -1
     * prints as "ff", and it is written as two lowercase hex digits, giving 32 characters. If MD5
     * is unavailable, the stack trace is printed and an empty string is returned.
     */
    fun md5(value: String): String {
        try {
            val md5Instance: MessageDigest = MessageDigest.getInstance("MD5")
            md5Instance.update(value.toByteArray(Charsets.UTF_8))
            val digest: ByteArray = md5Instance.digest()
            val sb: StringBuffer = StringBuffer()
            for (b in digest) {
                sb.append(String.format("%02x", (b.toInt() and 255)))
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * resolveRefs is true, so a chain of references is followed to its final value; null means the
     * theme does not define attr.
     */
    fun resolveThemeAttr(context: Context, attr: Int): TypedValue? {
        val typedValue: TypedValue = TypedValue()
        return if (context.theme.resolveAttribute(attr, typedValue, true)) typedValue else null
    }

    /**
     * A resolved value is read, as data != 0, only when its type is 18. An unresolved attribute or
     * any other type yields defaultValue.
     */
    fun resolveBooleanAttr(@AttrRes attributeResId: Int, context: Context, defaultValue: Boolean): Boolean {
        val attributeValue: Boolean
        val typedValue: TypedValue? = resolveThemeAttr(context, attributeResId)
        if (typedValue != null && typedValue.type == 18) {
            attributeValue = typedValue.data != 0
        } else {
            attributeValue = defaultValue;
        }
        return attributeValue
    }

    /**
     * The message names baseClassName and the attribute's resource name; getResourceName can
     * itself throw if attr is not a valid resource id.
     */
    fun resolveAttrOrThrow(context: Context, baseClassName: String?, attr: Int): TypedValue {
        val resolvedValue: TypedValue? = resolveThemeAttr(context, attr)
        if (resolvedValue != null) {
            return resolvedValue
        }
        throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", baseClassName, context.resources.getResourceName(attr)))
    }

    /**
     * repository must be a SearchDataRepository, or the cast throws ClassCastException. An empty
     * string fills the first argument and null the fourth and fifth, so only sexId, keyword,
     * author, exact, tag and the word-count bounds come from the caller.
     */
    fun searchBooks(
        repository: SearchDataSource,
        sexId: Int,
        keyword: String? = null,
        author: String? = null,
        exact: Boolean? = true,
        tag: String? = null,
        wordCountMin: Int? = null,
        wordCountMax: Int? = null
    ): f_2<*> {
        return (repository as SearchDataRepository).searchBooks("", sexId, keyword, null, null, author, exact, tag, wordCountMin, wordCountMax)
    }

    /**
     * Has the same cast requirement as searchBooks; the last argument passed to searchAuthors is
     * always null.
     */
    fun searchAuthors(
        repository: SearchDataSource,
        part: Int,
        withStrategy: Boolean = true,
        authorOrTag: String? = null,
        SearchMethod: String? = null
    ): f_2<*> {
        return (repository as SearchDataRepository).searchAuthors(part, withStrategy, authorOrTag, SearchMethod, null)
    }

    /**
     * Does nothing unless the shape state has an enabled overlay provider; in that case
     * bindingView must be non-null, or the !! throws. The values from v0_2.i are summed over the
     * ancestors while the parent is a View, stopping at the first parent that is not one. The
     * state is written and refreshElevation called only when the sum has changed, so a repeated
     * call on an unchanged hierarchy causes no refresh.
     */
    fun updateParentOffset(bindingView: View?, behavior: ElevatedShape) {
        val behaviorLocal: OverlayProvider? = behavior.state.overlayProvider
        if (behaviorLocal != null && behaviorLocal.enabled) {
            var offset: Float = 0.0f
            var currentView: ViewParent? = bindingView!!.parent
            while (currentView is View) {
                // Touches the view helper's static state before reading the elevation
                g1_2.a
                offset += v0_2.i(currentView)
                currentView = currentView.parent
            }
            val state: ShapeState = behavior.state
            if (state.parentElevation != offset) {
                state.parentElevation = offset
                behavior.refreshElevation()
            }
        }
    }

    /**
     * Reads attr from the platform Animation_Activity style, not from the theme; -1 means no
     * resource id is set. The TypedArray is recycled before returning.
     */
    fun getResourceIdFromAttr(context: Context, attr: Int): Int {
        val fieldStyles: TypedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity, intArrayOf(attr))
        val resourceId: Int = fieldStyles.getResourceId(0, -1)
        fieldStyles.recycle()
        return resourceId
    }

    /**
     * LIMIT 0 returns no rows, but the cursor still reports every column, so the schema is read
     * without scanning data. tableName goes into the SQL text as is and must name an existing
     * table, or rawQuery throws.
     */
    fun getColumnNames(db: SQLiteDatabase, tableName: String): HashSet<String> {
        var result = HashSet<String>()
        var query: Cursor = db.rawQuery("SELECT * FROM $tableName LIMIT 0", null)
        try {
            Collections.addAll(result, *query.columnNames)
        } finally {
            query.close()
        }
        return result
    }

    /**
     * Read and write are first cleared for everyone and then granted back to the owner alone. Each
     * failure passes a message to measurement.v.b and does not stop the later steps.
     */
    fun setDatabasePermissions(measurement: f0_2, db: SQLiteDatabase) {
        val dbFile: File = File(zzcf.zza().zza(db.path))
        if (!dbFile.setReadable(false, false)) {
            measurement.v.b("Failed to turn off database read permission")
        }
        if (!dbFile.setWritable(false, false)) {
            measurement.v.b("Failed to turn off database write permission")
        }
        if (!dbFile.setReadable(true, true)) {
            measurement.v.b("Failed to turn on database read permission for owner")
        }
        if (!dbFile.setWritable(true, true)) {
            measurement.v.b("Failed to turn on database write permission for owner")
        }
    }

    /**
     * Creates the table if it is missing, then checks its columns against the required and
     * optional lists, adding optional columns that are absent.
     */
    fun ensureTable(
        measurement: f0_2,
        db: SQLiteDatabase,
        tableName: String,
        tableSql: String,
        upgradeSql: String,
        columnSqls: Array<String>?
    ) {
        var exists: Boolean
        var cursor: Cursor? = null
        try {
            val tabColumns: Array<String> = arrayOf("name")
            val whereClause: String = "name=?"
            val whereArgs: Array<String> = arrayOf(tableName)
            // Looks the name up in SQLITE_MASTER. A query error is treated as a missing table, so
            // tableSql then runs, and the cursor is closed on every path.
            cursor = db.query("SQLITE_MASTER", tabColumns, whereClause, whereArgs, null, null, null)
            exists = cursor.moveToFirst()
        } catch (e: SQLiteException) {
            measurement.v.d("Error querying for table", tableName, e)
            exists = false
        } finally {
            cursor?.close()
        }
        if (!exists) {
            db.execSQL(tableSql)
        }
        try {
            // Each column that is accounted for is removed from this set, so whatever is left at
            // the end is extra.
            var columnsToValidate: HashSet<String> = getColumnNames(db, tableName)
            // upgradeSql is a comma-separated list of required column names, split without
            // trimming, so "a, b" would require a column named " b". A required name that is not
            // present throws.
            for (upgradeColumn in Pattern.compile(",").split(upgradeSql)) {
                if (!columnsToValidate.remove(upgradeColumn)) {
                    throw SQLiteException("Table $tableName is missing required column: $upgradeColumn")
                }
            }
            if (columnSqls != null) {
                // Pairs of column name and the SQL that adds the column
                var i: Int = 0
                // columnSqls must have even length: element i is a column name and element i + 1
                // the SQL run to add it when absent. Example: columns a,b,c, upgradeSql "a,b" and
                // columnSqls ["d", addD] run addD and then log c as extra.
                while (i < columnSqls.size) {
                    if (!columnsToValidate.remove(columnSqls[i])) {
                        db.execSQL(columnSqls[i + 1])
                    }
                    i += 2
                }
            }
            if (!columnsToValidate.isEmpty()) {
                measurement.v.d("Table has extra columns. table, columns", tableName, TextUtils.join(", ", columnsToValidate))
            }
        } catch (e: SQLiteException) {
            // Any SQLiteException from the checks, including the missing-column one thrown above,
            // is passed to measurement.p.c with the table name and then rethrown.
            measurement.p.c("Failed to verify columns on table that was just created", tableName)
            throw e
        }
    }
}
