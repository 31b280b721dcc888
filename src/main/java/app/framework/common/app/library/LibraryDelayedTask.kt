/*
 * Runs one deferred library-page step chosen by kind, posted as a Runnable. Each step rechecks the
 * fragment's state when it runs, because the page may have changed since the task was posted. Kind
 * 2 schedules a kind 5 task, which falls into the else branch.
 */
package app.framework.common.app.library

import androidx.recyclerview.widget.DefaultItemAnimator

import app.ui.binding.LibraryBinding

/**
 * 书架页的延迟任务，按 [kind] 执行不同动作：
 *
 * - kind=0：确保订阅书架评分书籍
 * - kind=1：页面未恢复时标记待显示引导，否则在可见时显示长按引导
 * - kind=2：可见时将列表定位到首项；[LibraryFragment.guideShown] 为真时 200 毫秒后执行 kind=5
 * - kind=3：可见时恢复默认条目动画
 * - kind=4：可见时显示长按引导
 * - 其他：未分离时显示长按引导
 */
class LibraryDelayedTask(val fragment: LibraryFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ensureSubscribeLibGradeBook(fragment)
            1 -> {
                // When the page is not resumed, the request is only recorded in pendingGuide and
                // no guide is shown now.
                if (!fragment.isResumed) {
                    fragment.pendingGuide = true
                    return
                }
                if (fragment.isVisible && !fragment.isDetached) {
                    fragment.showLongClickGuide()
                }
            }
            2 -> {
                if (fragment.isVisible) {
                    // The cast assumes the fragment's binding is a LibraryBinding.
                    val binding = fragment.binding as LibraryBinding
                    binding.shelfList.x0(0)
                    if (fragment.guideShown) {
                        val longGuideTask = LibraryDelayedTask(fragment, 5)
                        // Kind 5 runs 200 ms later on the shelf list and shows the guide as long
                        // as the fragment is not detached.
                        binding.shelfList.postDelayed(longGuideTask, 200L)
                    }
                }
            }
            3 -> {
                if (fragment.isVisible) {
                    val binding = fragment.binding as LibraryBinding
                    // A fresh DefaultItemAnimator puts item animations back on the shelf list.
                    binding.shelfList.itemAnimator = DefaultItemAnimator()
                }
            }
            4 -> {
                if (fragment.isVisible && !fragment.isDetached) {
                    fragment.showLongClickGuide()
                }
            }
            else -> {
                // This branch checks only detachment, not visibility or resumed state.
                if (!fragment.isDetached) {
                    fragment.showLongClickGuide()
                }
            }
        }
    }
}
