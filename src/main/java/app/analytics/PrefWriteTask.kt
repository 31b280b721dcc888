/*
 * Runnable chosen by taskType: type 0 stores key and value in MappingFunction's shared
 * preferences, and any other type passes them to SuggestedEventHandler with an empty float array.
 */
package app.analytics

import crash.CrashReporter
import events.SuggestedEventHandler

class PrefWriteTask(
    val taskType: Int,
    val key: String,
    val value: String
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // MappingFunction preference write
                if (CrashReporter.isCrashing(MappingFunction::class.java)) return
                try {
                    // Initialises MappingFunction on first use so its preferences exist; any
                    // throwable goes to CrashReporter instead of escaping run().
                    if (!MappingFunction.initialized.get()) {
                        MappingFunction.instance.init()
                    }
                    MappingFunction.sharedPreferences.edit().putString(key, value).apply()
                } catch (e: Throwable) {
                    CrashReporter.handleThrowable(MappingFunction::class.java, e)
                }
            }
            else -> {
                // predicted event for the clicked button text
                SuggestedEventHandler.processPrediction(key, value, floatArrayOf())
            }
        }
    }
}
