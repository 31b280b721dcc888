/*
 * Hosts ExternalWebFragment full-screen. It takes the page URL from a deep link's "url" query
 * parameter or, if the intent has no data, from the "url" extra that start sets. The URL's own
 * titlebar and source_book_id parameters decide whether the fragment shows a title bar and which
 * book id it gets, with "0" as the default. Activity results are passed to the fragment found by
 * its tag, so the tag used when adding it must match the lookup.
 */
package app.framework.common.app.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class ExternalWebActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag("ExternalWebFragment")
        if (fragment != null && fragment is ExternalWebFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /** Opens url in the web screen (settings, Mine, web links the router sends here). */
        @JvmStatic
        fun start(context: Context, url: String?) {
            context.startActivity(Intent(context, ExternalWebActivity::class.java).putExtra("url", url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        val uri = if (data == null) {
            intent.getStringExtra("url")
        } else {
            data.getQueryParameter("url")
        }.orEmpty()
        val titlebar = uri.toUri().getQueryParameter("titlebar")
        val sourceBookId = uri.toUri().getQueryParameter("source_book_id") ?: "0"
        // Adding only on first creation avoids a second fragment after recreation, since the
        // manager restores the existing one.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(
                android.R.id.content,
                ExternalWebFragment.newInstance(uri, titlebar != "hide", sourceBookId = sourceBookId),
                "ExternalWebFragment"
            )
        }
    }
}
