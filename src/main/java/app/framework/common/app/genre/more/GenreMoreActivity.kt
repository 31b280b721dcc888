/*
 * Screen that resolves a genre id and name from intent extras or, when launched from a link, from
 * the link's URI. It then hosts GenreMoreFragment in the content area, with both values passed as
 * fragment arguments.
 */
package app.framework.common.app.genre.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class GenreMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var genreName = intent.getStringExtra("genre_name") ?: ""
        var genreId = intent.getStringExtra("genre_id") ?: ""
        // URI values override the extras. If genre_id is not a query parameter, the last path
        // segment is used only when it is non-empty and all digits. For example, /genre/42 gives
        // "42", while /genre/abc keeps the extra.
        intent.data?.let { data ->
            // The route /genre/<id> carries the id as its last path segment instead.
            data.getQueryParameter("genre_id")?.let { genreId = it }
                ?: data.lastPathSegment?.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }?.let { genreId = it }
            data.getQueryParameter("genre_name")?.let { genreName = it }
        }
        val transaction = supportFragmentManager.beginTransaction()
        val fragment: Fragment = GenreMoreFragment().apply {
            arguments = Bundle().apply {
                putString("genre_name", genreName)
                putString("genre_id", genreId)
            }
        }
        // Replacing into android.R.id.content places the fragment directly in the window's content
        // area, with no activity layout of its own.
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {
        const val CONTENT_TYPE = 0

        /** Opens one genre's books (the genre page, the home and channel pages open it). */
        @JvmStatic
        fun start(context: Context, genreName: String, genreId: String) {
            // The extras use the same keys that onCreate reads.
            context.startActivity(
                Intent(context, GenreMoreActivity::class.java)
                    .putExtra("genre_name", genreName)
                    .putExtra("genre_id", genreId)
            )
        }
    }
}
