/*
 * Shows the splash banner for an active operation, or with none simply waits 800 ms before opening
 * the main screen. With a banner, the wait becomes 5000 ms, counted down by VerifyCodeTimer. Pause
 * and resume keep elapsedTime, so a restarted countdown only runs for the time left. Tapping the
 * banner opens the main screen with its URL as "splash_act", and tapping the countdown ends it
 * early. SplashActWorker is also queued when lastActTime is more than a minute old.
 */
package app.framework.common.app.splash

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import app.framework.common.BaseFragment
import app.framework.common.app.main.MainActivity
import app.framework.common.app.settings.email.bindemail.VerifyCodeTimer
import app.ui.binding.SplashScreen
import app.util.ViewFinder
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.ActOperation
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import core.WorkScheduler
import factory.ViewModelFactory

class SplashFragment : BaseFragment<SplashScreen>(), ScreenAutoTracker {
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(28)).get(SplashViewModel::class.java)
    }

    /**
     * Main-looper handler for the delayed jump; onDestroyView clears every callback on it, so no
     * jump fires after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var countDownTimer: VerifyCodeTimer? = null
    var actionUrl = ""
    var bannerId = ""
    var delayMillis = 800L
    /**
     * Read from the arguments that SplashActivity sets; missing arguments give 0, which makes the
     * one-minute refresh check below pass.
     */
    private val lastActTime: Long by lazy {
        (arguments?.getSerializable(KEY_LAST_ACT_TIME) as? Long) ?: 0L
    }
    private val actOperation: ActOperation? by lazy {
        arguments?.getSerializable(KEY_ACT_OPERATION) as? ActOperation
    }

    /** The delayed jump without a banner; the banner countdown cancels it when it jumps itself. */
    val pendingTasks = PendingJump()

    inner class PendingJump {
        fun cancel() = handler.removeCallbacksAndMessages(null)
    }

    /** The banner countdown's number, ticked by VerifyCodeTimer. */
    val countdownNum: TextView get() = binding.splashCountdownNum

    /**
     * Milliseconds of countdown already used across earlier resume and pause cycles; resumeTime
     * marks when the current cycle began.
     */
    var elapsedTime: Long = 0
    var resumeTime: Long = 0

    override fun getScreenUrl(): String = "splash"

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "splash")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SplashScreen {
        return SplashScreen.bind(inflater.inflate(R.layout.splash_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.systemUiVisibility =
            view.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        actOperation?.let {
            actionUrl = it.url
            bannerId = it.id.toString()
            delayMillis = 5000
            val displaySize = Point()
            (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(
                displaySize
            )
            val width = displaySize.x
            val height = displaySize.y
            // Show the logo icon only when the screen is taller than the 16:9 image plus the logo area
            val showText = height - width * 16 / 9 > AppUtils.dipToPxFloat(118f)
            Glide.with(binding.splashActive).load(it.image)
                .into(binding.splashActive)
            SensorsAnalytics.track(
                "splash_show",
                JSONObject().put("banner_id", bannerId).put("action_uri", actionUrl)
            )

            binding.splashActiveView.visibility = View.VISIBLE
            binding.splashActiveLogoTv.visibility = View.GONE
            binding.splashActiveLogoIv.visibility = if (showText) View.VISIBLE else View.GONE
            // On a fresh fragment, elapsedTime is 0, so the first timer covers the full 5000 ms.
            countDownTimer = VerifyCodeTimer(this, delayMillis - elapsedTime)
            countDownTimer?.start()
        } ?: run {
            // Without an operation, no countdown exists and this posted jump is the only way
            // forward.
            handler.postDelayed({ jumpToMain("") }, delayMillis)
        }
        // Queues a refresh only when lastActTime is more than 60000 ms behind the clock.
        if (System.currentTimeMillis() - lastActTime > 60_000L) {
            WorkScheduler.enqueueUniqueWork(
                "SplashActWorker",
                null,
                ViewFinder.workManager,
                "SplashActWorker",
                ExistingWorkPolicy.REPLACE
            )
        }
        addDisposables(
            binding.splashCountdown.clicks().subscribe {
                countDownTimer?.cancel()
                countDownTimer?.onFinish()
            },
            binding.splashActive.clicks().subscribe {
                // Banner taps without an action URL are ignored, and the countdown keeps running.
                if (actionUrl.isNotEmpty()) {
                    countDownTimer?.cancel()
                    jumpToMain(actionUrl)
                    SensorsAnalytics.track(
                        "splash_click",
                        JSONObject().put("banner_id", bannerId).put("action_uri", actionUrl)
                    )
                }
            }
        )
    }

    @Synchronized
    fun jumpToMain(splashAct: String) {
        // Returns when the fragment is detached or the activity is already finishing, so a call
        // after the first jump does nothing; @Synchronized serialises calls on this fragment.
        if (activity == null || requireActivity().isFinishing) {
            return
        } else {
            val intent = Intent(context, MainActivity::class.java).putExtra("first", false)
            // An empty string means a plain jump, and only a banner URL adds the "splash_act"
            // extra.
            if (splashAct.isNotEmpty()) {
                intent.putExtra("splash_act", splashAct)
            }
            startActivity(intent)
            requireActivity().finish()
        }
    }

    companion object {
        const val KEY_ACT_OPERATION = "SPLASH_ACT_DATA"
        const val KEY_LAST_ACT_TIME = "SPLASH_ACT_LAST_TIME"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        // Adds the time since the last resume. For example, resumed at 1000 and paused at 3000
        // leaves 2000 used, so the next timer runs 3000 of 5000 ms.
        elapsedTime += System.currentTimeMillis() - resumeTime
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.repository.coreStore.preferences.getBoolean(
                "privacy_switch",
                true
            )
        ) {

        } else {
            // The first resume follows onViewCreated, which has already started the timer, so it
            // only records the start time; later resumes restart the timer with whatever time is
            // left.
            if (resumeTime == 0L) {
                resumeTime = System.currentTimeMillis()
            } else {
                resumeTime = System.currentTimeMillis()
                countDownTimer = VerifyCodeTimer(this, delayMillis - elapsedTime)
                countDownTimer?.start()
            }
        }
    }
}
