/*
 * Routes a click on the about screen to one behaviour picked by the integer action fixed at
 * construction. Action 0 goes back, 1 and 2 open the service terms or privacy policy in the in-app
 * web activity, and any other value opens an email chooser and copies the address.
 */
package app.framework.common.app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.framework.common.app.web.ExternalWebActivity
import com.tibok.app.R
import config.Urls

class SettingsClickListener(val fragment: AboutFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // When the fragment is detached, activity is null and the safe call makes the
                // click do nothing.
                fragment.activity?.onBackPressed()
            }

            1 -> {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                val context = fragment.requireContext()
                ExternalWebActivity.start(context, Urls.SERVICE_TERMS)
            }

            2 -> {
                val context = fragment.requireContext()
                ExternalWebActivity.start(context, Urls.PRIVACY_POLICY)
            }

            else -> {
                // Reached by any action other than 0, 1 or 2, for example 3 or -1.
                val intent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + fragment.resources.getString(R.string.about_copyright_des))
                )
                fragment.startActivity(Intent.createChooser(intent, "Please select mail application"))
                // After the chooser starts, the same string used as the mailto address is put on
                // the clipboard under the label "user-id"; requireActivity throws if the fragment
                // is detached.
                val cmb = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        "user-id",
                        fragment.resources.getString(R.string.about_copyright_des)
                    )
                )
            }
        }
    }
}
