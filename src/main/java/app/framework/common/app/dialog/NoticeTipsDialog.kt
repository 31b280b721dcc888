/*
 * Shows a centred notice prompt that cannot be cancelled, with two buttons and a checkbox, and
 * records when it should next appear. Both buttons go through NoticeTipsClickListener into call().
 * call() writes a timestamp to the core preferences, fires dismissCallback and then closes the
 * fragment.
 */
package app.framework.common.app.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import app.framework.common.BaseBindingFragment

import com.tibok.app.R

import app.ui.binding.NoticeBinding

import group.deny.english.injection.RepositoryProvider

class NoticeTipsDialog : BaseBindingFragment<NoticeBinding>() {
    var dismissCallback: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            val dm = resources.displayMetrics
            // Width is 83% of the screen, truncated, so a 1080 px wide screen gives 896 px; height
            // wraps the content.
            it.window?.setLayout((dm.widthPixels * 0.83f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            it.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun initView() {
        binding!!.noticeTipsLeftButton.setOnClickListener(NoticeTipsClickListener(this, 0))
        binding!!.noticeTipsRightButton.setOnClickListener(NoticeTipsClickListener(this, 1))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = NoticeBinding.bind(inflater.inflate(R.layout.notice_tips_dialog, container, false))

    fun call() {
        val now = System.currentTimeMillis()
        // When checked, the prompt is not shown again for six days
        val finalTime = if (binding?.noticeCheck?.isChecked == true) now + (60 * 60 * 1000 * 24 * 6) else now
        RepositoryProvider.getSystemRepo().coreStore.preferences.putLong(finalTime, "show_push_notice")
        // The callback runs before the dialog closes.
        dismissCallback?.invoke()
        dismissAllowingStateLoss()
    }
}
