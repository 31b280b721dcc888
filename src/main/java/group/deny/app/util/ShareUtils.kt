package group.deny.app.util

import android.content.Context
import android.content.Intent

object ShareUtils {
    /** Offers the text, followed by its link, to the apps that take shared text (the system sheet). */
    @JvmStatic
    fun shareText(context: Context, title: String, text: String, subject: String, link: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, if (link.isEmpty()) text else "$text $link")
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
