/*
 * Runs one of several unrelated jobs chosen by kind. Kinds 0, 7, 8 and the fallback branch read
 * rows through a cursor opened on a Room query. Kinds 4 and 6 return a TaskRunner, and kinds 1, 2,
 * 3 and 5 cast target and argument and delegate to them. call() routes kinds 0, 7 and 8 to query()
 * and kinds 4 and 6 to buildTask(), and each helper switches on kind again, so a kind must reach
 * the helper whose branch expects its target and argument types. The cursors opened on each read
 * path are closed in finally blocks.
 */
package androidx.work.impl.model

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.Constraints
import androidx.work.Data
import com.google.android.gms.measurement.internal.i1_2
import com.google.android.gms.measurement.internal.o1_2
import com.google.android.gms.measurement.internal.o3_2
import com.google.android.gms.measurement.internal.zzal
import com.google.android.gms.measurement.internal.zzin
import com.google.android.gms.measurement.internal.zzn
import com.google.firebase.crashlytics.internal.common.l_2
import com.google.firebase.crashlytics.internal.common.o_2
import com.google.firebase.crashlytics.internal.settings.c_2
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.n_2
import app.bookshelf.AdsConfigDao
import app.model.BookmarkRecord
import app.util.MetadataRepo
import app.util.ViewFinder
import floatdialog.FloatDialogDao
import dialogconfig.FloatDialogConfig
import common.Constable
import analytics.ImageMapper
import storage.FileStore
import storage.ReportStorage
import app.ui.ConfiguredHolder
import continuation.ExecutorContinuation
import task.TaskCompletion
import task.TaskRunner

/**
 * Runs one of several unrelated tasks; [kind] selects which one and how
 * [target] and [argument] are interpreted.
 */
class MultiTaskCallable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Callable<Any?> {
    override fun call(): Any? {
        // Every kind not listed here, not only 9, falls to the last branch, so an unexpected kind
        // throws ClassCastException unless target is a FloatDialogDao.
        when (kind) {
            0 -> return query()
            1 -> {
                val a = target as i1_2
                // Kinds 1 and 2 both call a.f.W() before the lookup; keep that order if either
                // branch changes.
                a.f.W()
                val appId = (argument as zzn).c
                val t = a.f.b(appId)
                return zzal(t)
            }
            2 -> {
                val a = target as i1_2
                a.f.W()
                val svc = a.f.e
                o3_2.o(svc)
                return svc.s0(argument as String)
            }
            3 -> {
                val a = target as o3_2
                val rec = argument as zzn
                val pkg = rec.c
                // Guards the package taken from the record before it is passed to a.D.
                Constable.requireNonEmpty(pkg)
                val summary = a.D(pkg)
                val analytics = zzin.zza.ANALYTICS_STORAGE
                // The instance id comes back only when both the stored summary and the value from
                // o1_2.c(100, rec.L) allow ANALYTICS_STORAGE; if either refuses, a message is
                // logged and callers get null.
                if (summary.i(analytics) &&
                    o1_2.c(100, rec.L).i(analytics)
                ) {
                    return a.d(rec).g()
                } else {
                    a.zzj().E.b("Analytics storage consent denied. Returning null app instance id")
                    return null
                }
            }
            4 -> return buildTask()
            5 -> {
                // Kind 5 is run only for the call's side effect and always yields null.
                l_2.a(target as l_2, argument as String, false)
                return null
            }
            6 -> return buildTask()
            7 -> return query()
            8 -> return query()
            else -> {
                // Fallback branch: only the first row becomes a FloatDialogConfig, and an empty
                // result returns null.
                val db = (target as FloatDialogDao).database as RoomDatabase
                val sql = argument as RoomSQLiteQuery
                val cursor = n_2.k(db, sql, false)
                try {
                    val idCol = ViewFinder.columnIndex(cursor, "id")
                    val shownCol = ViewFinder.columnIndex(cursor, "showTime")
                    val closedCol = ViewFinder.columnIndex(cursor, "floatDialogClose")
                    var result: FloatDialogConfig? = null
                    if (cursor.moveToFirst()) {
                        result = FloatDialogConfig(cursor.getInt(idCol),
                            cursor.getInt(shownCol),
                            cursor.getInt(closedCol) != 0)
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
        }
    }

    /** Releases the query held by the cursor-based tasks. */
    @Throws(Throwable::class)
    fun finalize() {
        // Only these kinds hold a RoomSQLiteQuery argument; other kinds would fail the cast.
        // Release happens when the object is finalized, not when call() returns, so the query
        // stays held until then.
        when (kind) {
            0, 7, 8, 9 -> (argument as RoomSQLiteQuery).release()
        }
    }

    fun buildTask(): TaskRunner {
        when (kind) {
            4 -> {
                val force = argument as Boolean
                val result: TaskRunner
                // With force false, report files are deleted and q is completed with null, giving
                // a task completed with null. With force true, arbiter.h is completed instead, and
                // holder.task is continued on the executor.
                if (!force) {
                    val holder = target as ConfiguredHolder
                    val base = holder.core as l_2
                    val filter = l_2.r
                    // listFiles returns null when the path is not a readable directory, which is
                    // why each array passes through FileStore.safeList. Only files accepted by
                    // l_2.r are removed, and the result of delete() is ignored.
                    for (file in FileStore.safeList((base.g.c as File).listFiles(filter)) as List<File>) {
                        file.delete()
                    }
                    val store = ((holder.core as l_2).m.c as ReportStorage).fileStore
                    // The primary, secondary and extra directories of the same store are each
                    // cleared in turn.
                    ReportStorage.deleteAll(FileStore.safeList((store.primaryDir as File).listFiles()))
                    ReportStorage.deleteAll(FileStore.safeList((store.secondaryDir as File).listFiles()))
                    ReportStorage.deleteAll(FileStore.safeList((store.extraDir as File).listFiles()))
                    (holder.core as l_2).q.trySetResult(null)
                    result = ImageMapper.forResult(null)
                } else {
                    val booleanValue = force
                    val holder = target as ConfiguredHolder
                    val arbiter = (holder.core as l_2).b
                    if (!booleanValue) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }
                    (arbiter.h as TaskCompletion).trySetResult(null)
                    val executor = (holder.core as l_2).e.a as Executor
                    // The continuation receives this callable and the same executor that runs it.
                    result = (holder.task as TaskRunner).continueWith(executor, ExecutorContinuation(this, executor))
                }
                return result
            }
            else -> return o_2.a(target as o_2, argument as c_2)
        }
    }

    fun query(): ArrayList<Any?> {
        when (kind) {
            0 -> {
                val vm = target as x_2
                val db = vm.a_3
                // Kind 0 reads inside a transaction. setTransactionSuccessful runs only after
                // every row is mapped, and endTransaction sits in the outer finally, so a failure
                // while mapping ends the transaction unmarked.
                db.beginTransaction()
                try {
                    val cursor = n_2.k(vm.a_3, argument as RoomSQLiteQuery, true)
                    try {
                        val tagsByKey = HashMap<String, ArrayList<Any>>()
                        val attrsByKey = HashMap<String, ArrayList<Any>>()
                        // First pass: every distinct value in column 0 gets an empty list in both
                        // maps. For rows "a", "a", "b" each map ends with two keys, and a repeated
                        // key keeps its first list.
                        while (cursor.moveToNext()) {
                            val key = cursor.getString(0)
                            if (tagsByKey[key] == null) {
                                tagsByKey[key] = ArrayList()
                            }
                            val key2 = cursor.getString(0)
                            if (attrsByKey[key2] == null) {
                                attrsByKey[key2] = ArrayList()
                            }
                        }
                        // Rewinds to before the first row so the second loop starts at row 0;
                        // without it, moveToNext would return false at once and the result would
                        // be empty.
                        cursor.moveToPosition(-1)
                        // Both maps are passed to vm before the second pass looks lists up by key.
                        vm.b(tagsByKey)
                        vm.a(attrsByKey)
                        val result = ArrayList<Any?>(cursor.count)
                        while (cursor.moveToNext()) {
                            // Columns are read by fixed position, so the query's select list must
                            // keep this order: 0 id, 1 state, 2 input blob, 3 and 4, then 5 to 12
                            // for the constraints and 13 to 21 for the remaining timings.
                            val id = if (cursor.isNull(0)) null else cursor.getString(0)
                            val state = ViewFinder.toState(cursor.getInt(1))
                            // A null blob in column 2 is still passed to Data.fromByteArray.
                            val input = Data.fromByteArray(if (cursor.isNull(2)) null else cursor.getBlob(2))
                            val initialDelay = cursor.getInt(3)
                            val interval = cursor.getInt(4)
                            val accel = cursor.getLong(13)
                            val flexDuration = cursor.getLong(14)
                            val flexInterval = cursor.getLong(15)
                            val backoffPolicy = ViewFinder.toBackoffPolicy(cursor.getInt(16))
                            val backoffDelay = cursor.getLong(17)
                            val periodStart = cursor.getLong(18)
                            val minFlex = cursor.getInt(19)
                            val maxDelay = cursor.getLong(20)
                            val priority = cursor.getInt(21)
                            val requiredNetwork = ViewFinder.toNetworkType(cursor.getInt(5))
                            // Columns 6 to 9 hold ints where any nonzero value means true.
                            val charging = cursor.getInt(6) != 0
                            val device = cursor.getInt(7) != 0
                            val battery = cursor.getInt(8) != 0
                            val trigger = cursor.getInt(9) != 0
                            val minLogLevel = cursor.getLong(10)
                            val fileSize = cursor.getLong(11)
                            val contentUris = ViewFinder.toContentUris(
                                if (cursor.isNull(12)) null else cursor.getBlob(12))
                            val requirements = Constraints(
                                requiredNetwork, charging, device, battery, trigger,
                                minLogLevel, fileSize, contentUris)
                            // A missing key, such as a null id, falls back to a fresh empty list,
                            // so the tags and attrs passed on are never null.
                            var tags = tagsByKey[cursor.getString(0)]
                            if (tags == null) tags = ArrayList()
                            var attrs = attrsByKey[cursor.getString(0)]
                            if (attrs == null) attrs = ArrayList()
                            result.add(q_2(
                                id, state, input,
                                accel, flexDuration, flexInterval,
                                requirements, initialDelay, backoffPolicy,
                                backoffDelay, periodStart, minFlex,
                                interval, maxDelay, priority, tags, attrs))
                        }
                        vm.a_3.setTransactionSuccessful()
                        return result
                    } finally {
                        cursor.close()
                    }
                } finally {
                    db.endTransaction()
                }
            }
            7 -> {
                val db = (target as AdsConfigDao).db as RoomDatabase
                val sql = argument as RoomSQLiteQuery
                val cursor = n_2.k(db, sql, false)
                try {
                    // Kind 7 looks columns up by name, so their order in the query does not
                    // matter.
                    val bookShelfId = ViewFinder.columnIndex(cursor, "bookId")
                    val chapterId = ViewFinder.columnIndex(cursor, "chapterId")
                    val chapterPosition = ViewFinder.columnIndex(cursor, "chapterPosition")
                    val indexOfParagraph = ViewFinder.columnIndex(cursor, "indexPosition")
                    val chapterTitle = ViewFinder.columnIndex(cursor, "chapterTitle")
                    val markDesc = ViewFinder.columnIndex(cursor, "markDesc")
                    val createTime = ViewFinder.columnIndex(cursor, "createTime")
                    val userId = ViewFinder.columnIndex(cursor, "userId")
                    val id = ViewFinder.columnIndex(cursor, "id")
                    val result = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(
                            BookmarkRecord(
                                cursor.getInt(bookShelfId),
                                cursor.getInt(chapterId),
                                cursor.getInt(chapterPosition),
                                cursor.getInt(indexOfParagraph),
                                cursor.getString(chapterTitle),
                                cursor.getString(markDesc),
                                cursor.getLong(createTime),
                                cursor.getInt(userId)
                            ).apply { this.id = cursor.getInt(id) })
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
            else -> {
                // Kind 8 collects the string in column 0 of each row, giving an empty list when no
                // rows match.
                val db = (target as MetadataRepo).source as RoomDatabase
                val cursor = n_2.k(db, argument as RoomSQLiteQuery, false)
                try {
                    val result = ArrayList<Any?>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(cursor.getString(0))
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
        }
    }
}
