/*
 * Handles taps on the share sheet's buttons, choosing what to do from the action code fixed at
 * construction. Code 0 shares to Facebook, code 1 opens the system share chooser, and any other
 * value just closes the sheet. For code 0, a non-empty link is shared as link content; otherwise a
 * non-empty image URL is loaded by Glide into ShareImageTarget, which completes the share once the
 * bitmap arrives. Every branch reads the fragment's lazily parsed arguments, and the click is
 * reported to the autotrack helper after whichever branch ran.
 */
package app.framework.common.app.share

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.facebook.share.model.ShareLinkContent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import com.facebook.share.widget.ShareDialog

/**
 * action picks the branch in onClick; ShareDialogFragment passes 0, 1 and 2 for its three buttons.
 */
class ShareClickListener(
    private val fragment: ShareDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            ShareDialogFragment.ZERO_CODE -> {
                when {
                    // The link takes priority, so when both a link and an image URL are set, the
                    // image is ignored in this branch.
                    fragment.link.isNotEmpty() -> {
                        // Shows a share dialog using the share content.
                        fragment.dismissAllowingStateLoss()
                        val title = fragment.title
                        val linkUrl = fragment.link
                                                val content = ShareLinkContent.Builder()
                            .setQuote(title)
                            .setContentUrl(Uri.parse(linkUrl))
                            .build()
                        ShareDialog(fragment).show(
                            content,
                            ShareDialog.Mode.AUTOMATIC
                        )
                        // The link is parsed again to inspect its path; the author share event is
                        // sent only when the path equals that exact string, with author_user_id
                        // taken from the query, which is null if the parameter is absent.
                        val uri = Uri.parse(linkUrl)
                        val path = uri.path.toString()
                        if (path == "//v1/h5/enjoy/novelcat_share_write.html") {
                            SensorsAnalytics.trackShare(
                                "author",
                                "facebook",
                                uri.getQueryParameter("author_user_id")
                            )
                        }
                    }

                    !fragment.imageUrl.isNullOrEmpty() -> {
                        // The non-null assertion is backed by the isNullOrEmpty check on the
                        // branch condition.
                        val imageUrl = fragment.imageUrl!!
                        // The loading dialog stays up until ShareImageTarget dismisses it on load
                        // success or failure, or until the fragment's onDestroyView dismisses it.
                        fragment.loadingDialog.show()
                        Glide.with(fragment.requireContext())
                            .asBitmap()
                            .load(imageUrl)
                            .into(ShareImageTarget(fragment))
                    }

                    else -> {
                        // Reached only when the link is empty and the image URL is null or empty,
                        // so the content is built from an empty link.
                        fragment.dismissAllowingStateLoss()
                        val title = fragment.title
                        val linkUrl = fragment.link
                        val content = ShareLinkContent.Builder()
                            .setQuote(title)
                            .setContentUrl(Uri.parse(linkUrl))
                            .build()
                        ShareDialog(fragment).show(
                            content,
                            ShareDialog.Mode.AUTOMATIC
                        )
                    }
                }
            }
            // The literal 1 is the code passed for the shareOthers button.
            1 -> {
                // Other share logic
                fragment.dismissAllowingStateLoss()
                val context = fragment.requireContext()
                val title = fragment.title
                val description = fragment.description
                val imageUrl = fragment.imageUrl
                val linkUrl = fragment.link
                // The subject carries the raw title, while the text body joins the masked title,
                // the masked description, and then either the link or, only when the link is
                // empty, the image URL, each on a new line; so with a non-empty link, the image
                // URL is left out even if set.
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, title)
                    val maskedTitle = AppUtils.maskEmail(title)
                    val maskedDescription = AppUtils.maskEmail(description ?: "")
                    val shareText = StringBuilder(maskedTitle).apply {
                        if (maskedDescription != null) {
                            append("\n")
                            append(maskedDescription)
                        }
                        if (linkUrl.isNotEmpty()) {
                            append("\n")
                            append(linkUrl)
                        } else if (imageUrl != null) {
                            append("\n")
                            append(imageUrl)
                        }
                    }.toString()
                    putExtra(Intent.EXTRA_TEXT, shareText)
                }
                // The chooser makes the user pick a target app each time, headed by the share
                // string resource.
                val chooserIntent = Intent.createChooser(
                    intent,
                    context.getString(R.string.share)
                )
                context.startActivity(chooserIntent)
            }
            else -> {
                // Default cancel action
                fragment.dismissAllowingStateLoss()
            }
        }

        // This runs after every branch, including cancel; for the image path, only the Glide load
        // has started by this point.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
