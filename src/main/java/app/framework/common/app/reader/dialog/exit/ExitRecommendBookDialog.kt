/*
 * Shows a recommendation for another book in a bottom-anchored dialog fragment and reports its
 * display and click to SensorsAnalytics. Callers fill recommendInfo, bookId, chapterId and source
 * before the view is built. initView copies the recommended book's id into recommendBookId, then
 * renders the name, view count, subclass, up to three tags and the first chapter title, and wires
 * the start button. Tapping the button sets hasClickedRead and opens ReaderActivity for the
 * recommended book. If the view is destroyed without that tap while source is 2 and the activity
 * is not being recreated, the host activity is finished.
 */
package app.framework.common.app.reader.dialog.exit

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.framework.common.BaseBindingFragment
import app.framework.common.app.reader.ReaderActivity
import com.bumptech.glide.formatTag
import com.jakewharton.rxbinding3.view.clicks
import com.tibok.app.R
import app.ui.binding.ExitRecommendBinding
import app.ui.binding.ItemTagBinding
import app.ui.binding.SubClassItemBinding
import group.deny.app.analytics.SensorsAnalytics
import domain.EndPageBooks
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class ExitRecommendBookDialog : BaseBindingFragment<ExitRecommendBinding>() {

    /**
     * Must be set before initView runs; when it is null, initView returns at once and every view
     * keeps its layout default.
     */
    var recommendInfo: EndPageBooks? = null
    var bookId = 0
    var chapterId = 0
    /**
     * Stays -1 until initView copies the book id, and the click handler ignores taps while it is
     * negative.
     */
    var recommendBookId = -1
    /**
     * Set by a start-read tap so that onDestroyView leaves the host activity running.
     */
    var hasClickedRead = false
    /**
     * Sent as the source property in both analytics events, and the value 2 also makes a dismissal
     * finish the host activity.
     */
    var source = -1

    override fun onDestroyView() {
        super.onDestroyView()
        if (!hasClickedRead){
            // The isChangingConfigurations check keeps a rotation, which also destroys this view,
            // from closing the reader.
            if (2 == source && !requireActivity().isChangingConfigurations){
                requireActivity().finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            resources.displayMetrics
            // Stretches the window to full width and content height and pins it to the bottom
            // edge.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.BOTTOM)
        }

    }


    override fun initView() {
        val bookInfo = recommendInfo ?: return
        binding.run {
            loadingLayout.visibility = View.GONE
            name.text = bookInfo.name
            val tose = bookInfo.totalPv
            // The count text is shown as-is and is hidden only when it is exactly "0".
            totalPv.visibility = if (tose != "0") View.VISIBLE else View.GONE
            totalPv.text = tose
            recommendBookId = bookInfo.bookId
            // Cleared first so that a repeated initView does not stack duplicate subclass and tag
            // views.
            bookTagLayout.removeAllViews()
            val subClassName = bookInfo.subclassName
            val hasSubClass = subClassName.isNotBlank()
            // Comma-separated tags with blank entries dropped, e.g. "a,,b, " splits into a, "", b
            // and " " and keeps only a and b.
            val tags = bookInfo.tags.split(",").filter { it.isNotBlank() }
            if (hasSubClass) {
                val subClassBinding = SubClassItemBinding.bind(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_reader_subclass, null, false)
                )
                subClassBinding.subclass.text = subClassName
                // The divider after the subclass label shows only when at least one tag follows
                // it.
                subClassBinding.subClassLine.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE
                bookTagLayout.addView(subClassBinding.root)
            }
            // At most the first three tags are shown, and each view also keeps the raw tag string
            // in its tag field.
            for (tag in tags.take(3)) {
                val tagBinding = ItemTagBinding.bind(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_reader_tag, null, false)
                )
                tagBinding.itemTag.text = formatTag(tag)
                val defaultColor = Color.parseColor("#999999")
                tagBinding.itemTag.setTextColor(defaultColor)
                tagBinding.itemTag.tag = tag


                bookTagLayout.addView(tagBinding.root)
            }
            val chapters = bookInfo.chapters
            if (chapters.isNotEmpty()) {
                // Only the first chapter's title is used as the preview text; with no chapters the
                // content view keeps its layout text.
                content.text = chapters[0].title
            }
            val showProperties = JSONObject()
            showProperties.put("book_id", bookId.toString())
            showProperties.put("chapter_id", chapterId.toString())
            showProperties.put("recommend_book_id", recommendBookId.toString())
            showProperties.put("source", source)
            // Fired once per initView, with the ids sent as strings and source as a number.
            SensorsAnalytics.track("stop_read_recommend_show", showProperties)
            // throttleFirst drops further taps within 300 ms of an accepted one, so a double tap
            // logs the click and opens the reader once; the subscription is kept in disposables.
            startRead.clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (recommendBookId < 0) return@subscribe
                    hasClickedRead = true
                    val clickProperties = JSONObject()
                    clickProperties.put("book_id", bookId.toString())
                    clickProperties.put("chapter_id", chapterId.toString())
                    clickProperties.put("recommend_book_id", recommendBookId.toString())
                    clickProperties.put("source", source)
                    SensorsAnalytics.track("stop_read_recommend_click", clickProperties)
                    ReaderActivity.open(requireContext(), recommendBookId, "stop_read_recommend")
                }.also { disposables.add(it) }

        }
    }

    companion object {
        /** The source of a dialog nobody set one for. */
        const val DEFAULT_SOURCE = -1
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExitRecommendBinding {
        return ExitRecommendBinding.bind(inflater.inflate(R.layout.exit_recommend_book_dialog,container,false))
    }

}
