/*
 * Clears keepScreenOn on the reader list so the screen can turn off normally.
 */
package app.framework.common.ui.reader_group

class KeepScreenOffTask(private val fragment: WelvaNoFragment) : Runnable {
    override fun run() {
        fragment.requireBinding().readerList.keepScreenOn = false
    }
}
