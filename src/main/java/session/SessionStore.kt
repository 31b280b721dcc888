package session

import android.content.Context
import androidx.room.Room
import com.elritix.common.network.ApiClient
import com.elritix.data.comment.database.AppDatabase
import com.elritix.data.network.ApiService

/**
 * The comment sources MiniNovelApp builds at start: the comment endpoints on the app's client and
 * the local comment-like database (opened on first use).
 */
class SessionStore(context: Context, client: ApiClient) {
    val api: ApiService = client.create(ApiService::class.java)

    val database: AppDatabase by lazy {
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "comment_like").build()
    }
}
