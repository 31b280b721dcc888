/*
 * Installs the splash screen and chooses the first screen. When recommendRepository.isVip() is
 * true, it overlays the privacy agreement fragment. Otherwise it reads a cached splash campaign
 * for the current user and either shows SplashFragment with that campaign or opens the home page.
 * The campaign is stored as JSON under a key built from the cache prefix and user id, parsed with
 * Moshi and mapped by BookMapper. It is shown only while the current time falls strictly between
 * its start and end; opening home finishes this activity.
 */
package app.framework.common.ui.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.commit

import app.framework.common.injection.RepositoryProvider

import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter

import mapper.BookMapper

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // This branch returns early, so no campaign lookup or home launch happens on this path.
        if (RepositoryProvider.recommendRepository.isVip()) {
            supportFragmentManager.commit {
                setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out,
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                add(android.R.id.content, PrivacyAgreementFragment(), null)
                // The fragment's buttons and back pop it off the back stack.
                addToBackStack(null)
            }
            return
        }
        val store = RepositoryProvider.chapterRepository.store
        val cache = store.cache
        val userId = store.currentUserId()
        val prefix = cache.keyPrefix()
        // For example, prefix "p" and user 42 give "p:act_splash:42".
        val key = "$prefix:act_splash:$userId"
        val json = cache.getString(key, "")
        // A missing entry returns the "" default, so both missing and blank JSON mean there is no
        // campaign.
        val (time, obj) = if (json.isBlank()) {
            Pair<Long, ActOperationModel?>(0L, null)
        } else {
            val model = ActOperationModelJsonAdapter(cache.source.moshi()).fromJson(json)
            // The time key embeds the full key, so the prefix appears twice, as in
            // "p:p:act_splash:42:time".
            Pair(cache.getLong("$prefix:$key:time"), model)
        }
        val (_, data) = Pair(time, if (obj != null) BookMapper.toActOperation(obj) else null)
        // startTime and endTime are in seconds and are scaled to milliseconds. With start 100 and
        // end 200, the campaign shows when now is between 100000 and 200000 ms; hitting either
        // boundary exactly goes home.
        if (data == null || data.startTime * 1000L >= System.currentTimeMillis() ||
            data.endTime * 1000L <= System.currentTimeMillis()
        ) {
            synchronized(this) {
                // The implicit action is limited to this app's package, so only its own activity
                // can match.
                val intent = Intent("open.page.HOME")
                intent.setPackage(packageName)
                intent.putExtra("skip_login", false)
                startActivity(intent)
                finish()
            }
        } else {
            supportFragmentManager.commit {
                val fragment = SplashFragment()
                val args = Bundle()
                // The mapped campaign reaches SplashFragment as a Serializable argument under
                // SPLASH_ACT_DATA.
                args.putSerializable("SPLASH_ACT_DATA", data)
                fragment.arguments = args
                // Unlike the VIP branch, no back stack entry is added here.
                add(android.R.id.content, fragment, null)
            }
        }
    }
}
