/*
 * Hosts TagBookListFragment as the whole screen and passes it a keyword and a section id. If the
 * launching Intent has a URI, both values come from its query parameters. Otherwise they come from
 * the extras, which is how start sends them.
 */
package app.framework.common.app.home.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class TagBookListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the keyword is missing it becomes an empty string, but a missing section id stays
        // null.
        val keyword = intent.data.let { data ->
            if (data == null) intent.getStringExtra("keyword") else data.getQueryParameter("keyword")
        } ?: ""

        val sectionId = intent.data.let { data ->
            if (data == null) intent.getStringExtra("section_id") else data.getQueryParameter("section_id")
        }

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment: Fragment = TagBookListFragment()
        fragment.arguments = bundleOf("keyword" to keyword, "section_id" to sectionId)
        // The fragment is placed straight into the window's content view, so no activity layout is
        // used.
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {
        /** Opens the books of a tag (keyword), within a section when sectionId is given. */
        @JvmStatic
        fun start(context: Context, keyword: String, sectionId: String?) {
            // The values are sent as extras, which onCreate reads when the Intent has no URI.
            context.startActivity(
                Intent(context, TagBookListActivity::class.java)
                    .putExtra("keyword", keyword)
                    .putExtra("section_id", sectionId)
            )
        }
    }
}
