/*
 * Chooses one ordering by kind and applies it to untyped pairs, each branch casting both arguments
 * to the type it expects: byte arrays, event or record timestamps, file modification times, item
 * sort keys, file name prefixes or file names. Callers must pass elements of the type matching
 * kind, or the casts throw ClassCastException.
 */
package app.sort

import events.EventData
import config.AnalyticsConfig
import crash.CrashReporter
import records.TimedRecord
import items.ComparableItem
import items.NamedItem
import files.FileConstants
import java.io.File
import java.util.Comparator

class OrderComparator(kind: Int) : Comparator<Any> {

    override fun compare(o: Any, o1: Any): Int {
        // Kinds 0 to 6 pick their own branch; any other value orders files by name.
        return when (kind) {
            0 -> {
                val ba1 = o as ByteArray
                val ba2 = o1 as ByteArray
                // Shorter arrays sort first regardless of content; equal-length arrays compare
                // signed bytes, e.g. 1 against -1 gives 2, so the 1 sorts after.
                if (ba1.size == ba2.size) {
                    for (i in ba1.indices) {
                        val b1 = ba1[i]
                        val b2 = ba2[i]
                        if (b1 != b2) {
                            return b1 - b2
                        }
                    }
                    0
                } else {
                    ba1.size - ba2.size
                }
            }
            1 -> {
                val c1 = o as EventData
                val c2 = o1 as EventData
                val initialized = AnalyticsConfig.initialized
                // When CrashReporter.isEnabled returns true for AnalyticsConfig, every pair
                // compares equal and no timestamps are read.
                if (CrashReporter.isEnabled(AnalyticsConfig::class.java)) {
                    return 0
                }
                // Same newest-first rule and null handling as kind 2, but any throwable is
                // reported and the pair treated as equal.
                try {
                    val timestamp1 = c1.timestamp
                    val value1 = timestamp1 ?: return if (c2.timestamp == null) 0 else -1
                    val timestamp2 = c2.timestamp
                    timestamp2?.compareTo(value1) ?: 1
                } catch (e: Throwable) {
                    CrashReporter.report(AnalyticsConfig::class.java, e)
                    0
                }
            }
            2 -> {
                val c1 = o as EventData
                val c2 = o1 as EventData
                // Newest first. Two null timestamps compare equal; a null first timestamp returns -1;
                // otherwise a null second timestamp returns 1.
                val timestamp1 = c1.timestamp ?: return if (c2.timestamp == null) 0 else -1
                val timestamp2 = c2.timestamp
                // Arguments are reversed: timestamps 5 and 9 give 9.compareTo(5) > 0, so the newer
                // 9 comes first.
                timestamp2?.compareTo(timestamp1) ?: 1
            }
            3 -> {
                val t1 = o as TimedRecord
                val t2 = o1 as TimedRecord
                // Same newest-first rule and null handling as kind 2, applied to TimedRecord.
                val timestamp1 = t1.timestamp ?: return if (t2.timestamp == null) 0 else -1
                val timestamp2 = t2.timestamp
                timestamp2?.compareTo(timestamp1) ?: 1
            }
            4 -> {
                val file1 = o as File
                val file2 = o1 as File
                // Most recently modified file first, since file2 is compared against file1.
                val lastModified2 = file2.lastModified()
                val lastModified1 = file1.lastModified()
                lastModified2.compareTo(lastModified1)
            }
            5 -> {
                // Both items must also be NamedItem; orders ascending by sortKey.
                val handler1 = o as ComparableItem
                val handler2 = o1 as ComparableItem
                (handler1 as NamedItem).sortKey.compareTo((handler2 as NamedItem).sortKey)
            }
            6 -> {
                val fl1 = o as File
                val fl2 = o1 as File
                // Only the first FileConstants.prefixLength characters count, so names sharing
                // that prefix compare equal; a shorter name makes substring throw.
                val p1 = fl1.name.substring(0, FileConstants.prefixLength)
                val p2 = fl2.name.substring(0, FileConstants.prefixLength)
                p1.compareTo(p2)
            }
            else -> {
                val file1 = o as File
                val file2 = o1 as File
                // Descending by name, e.g. "b" before "a".
                file2.name.compareTo(file1.name)
            }
        }
    }

    /**
     * Fixed at construction; selects the branch used by every compare call.
     */
    val kind: Int

    init {
        this.kind = kind
    }
}
