package app.ui.task

import android.view.View
import app.common.ExchangeInterceptors
import elritix.io.component.widget.CustomExpandableTextView

class DispatchRunnable(target: Any?, type: Int) : Runnable {

  val target: Any?
  val type: Int

  init{
    this.target = target
    this.type = type
  }

  override public fun run() {

    val type = type
    val target = target

    when (type) {

      // The other kinds the shrinker merged in here ran Firebase's and the billing library's own
      // internals; those libraries run them themselves.
      else -> {
        val split = target as CustomExpandableTextView
        val tvContent = split.tvFirst
        split.state = tvContent.lineCount

        // Text that fits in showLines needs no second line or toggles, so they are gone and
        // tvFirst sizes to its own line count.
        if (split.state <= split.showLines) {
          split.tvSecond.visibility = View.GONE
          split.expandView.visibility = View.GONE
          split.collapseView.visibility = View.GONE
          split.tvFirst.setLines(split.tvFirst.lineCount)
        } else {
          split.tvSecond.visibility = View.VISIBLE
          val layout = tvContent.layout
          if (split.isExpand) {
            // When expanded, the last line moves to tvSecond. With 5 lines, tvFirst shows 4 and
            // tvSecond shows line index 4.
            split.suffix = split.text.substring(layout.getLineStart(split.state - 1), layout.getLineEnd(split.state - 1))
            split.tvFirst.setLines(split.state - 1)
            split.tvSecond.setText(split.suffix)
            val width = split.expandView.getMeasuredWidth()
            split.expandView.visibility = View.GONE
            split.tvSecond.post(ExchangeInterceptors(width, 2, split))
          } else {
            // When collapsed with showLines 3, tvFirst shows 2 lines and tvSecond shows only the
            // third, capped at one line.
            split.tvFirst.setLines(split.showLines - 1)
            val start = layout.getLineStart(split.showLines - 1)
            val end = layout.getLineEnd(split.showLines - 1)
            split.prefix = split.text.substring(start, end)
            split.tvSecond.setMaxLines(1)
            split.tvSecond.setText(split.prefix)
            split.expandView.visibility = View.VISIBLE
            split.collapseView.visibility = View.GONE
          }
        }
      }
    }
  }

}
