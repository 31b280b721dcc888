package app.framework.common.app.genre.more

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
        // Query parameters in the launching URI override the extras, each only when present;
        // otherwise the extra, or an empty string, is kept.
        intent.data?.let { data ->
            data.getQueryParameter("genre_id")?.let { genreId = it }
            data.getQueryParameter("genre_name")?.let { genreName = it }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment gets the resolved name and id under the same keys the activity reads.
        val fragment: Fragment = GenreMoreFragment().apply {
            arguments = Bundle().apply {
                putString("genre_name", genreName)
                putString("genre_id", genreId)
            }
        }
        transaction.j(android.R.id.content, fragment, null)
        transaction.e()
    }

    companion object {
        const val CONTENT_TYPE = 0
    }
}
