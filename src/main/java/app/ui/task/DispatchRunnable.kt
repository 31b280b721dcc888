package app.ui.task

import app.common.ExchangeInterceptors
import com.google.firebase.messaging.e0_2
import net.jalvovia.exchange.BillingClient
import net.jalvovia.exchange.PreferenceQueue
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

      0 -> (target as com.google.firebase.installations.a).a(false)

      1 -> {
        val queue = target as PreferenceQueue
        // Holding the items lock keeps the list from changing while it is joined and written.
        synchronized(queue.items) {
          val editor = queue.preferences.edit()
          val key = queue.key
          // Persist the queue as one string, each item followed by the separator
          val builder = StringBuilder()
          for (item in queue.items) {
            builder.append(item)
            builder.append(queue.separator)
          }
          // An empty queue stores an empty string, and commit() writes synchronously before the
          // lock is released.
          editor.putString(key, builder.toString()).commit()
        }
      }

      2 -> {
        (target as e0_2).a.action
        target.b.d(null)
      }

      3 -> {
        (target as BillingClient).callback.onBillingReady(target)
      }

      else -> {
        val split = target as CustomExpandableTextView
        val tvContent = split.tvFirst
        split.state = tvContent.lineCount

        // Text that fits in showLines needs no second line or toggles, so they are gone (8) and
        // tvFirst sizes to its own line count.
        if (split.state <= split.showLines) {
          split.tvSecond.visibility = 8
          split.expand.visibility = 8
          split.collapse.visibility = 8
          split.tvFirst.setLines(split.tvFirst.lineCount)
        } else {
          split.tvSecond.visibility = 0
          val layout = tvContent.layout
          if (split.isExpand) {
            // When expanded, the last line moves to tvSecond. With 5 lines, tvFirst shows 4 and
            // tvSecond shows line index 4.
            split.suffix = split.text.substring(layout.getLineStart(split.state - 1), layout.getLineEnd(split.state - 1))
            split.tvFirst.setLines(split.state - 1)
            split.tvSecond.setText(split.suffix)
            val width = split.expand.getMeasuredWidth()
            split.expand.visibility = 8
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
            split.expand.visibility = 0
            split.collapse.visibility = 8
          }
        }
      }
    }
  }

}
