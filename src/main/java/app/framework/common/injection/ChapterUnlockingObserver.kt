/*
 * Wraps a lambda over a String and ChapterContent pair in a callable class that forwards each call
 * unchanged.
 */
package app.framework.common.injection

import model.ChapterContent

private class ChapterUnlockingObserver(
    private val action: (Pair<String, ChapterContent>) -> Unit
) : (Pair<String, ChapterContent>) -> Unit {
    override fun invoke(value: Pair<String, ChapterContent>) {
        action(value)
    }
}
