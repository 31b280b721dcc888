/*
 * Drives the settings screen: buttons are wired to numbered SettingsClickListener2 actions, and
 * two taps go through throttled Rx streams that start an update check or open a clear-cache
 * dialog. onViewCreated asks the view model for the image cache size, then subscribes to its
 * stateSubject and eventSubject to update the check-update controls and the cache size label. All
 * subscriptions go into disposables, and UpdateChecker is added as a lifecycle observer and
 * removed again in onDestroyView. onResume refreshes the notification prompt from the current
 * system setting.
 */
package app.framework.common.app.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.SettingsScreen
import androidx.appcompat.app.AlertDialog
import group.deny.app.util.AppUtils
import group.deny.common.InAppUpdateLifecycle
import group.deny.english.injection.RepositoryProvider
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import result.ErrorState
import result.LoadingState
import result.SuccessState

class SettingsFragment : BaseFragment<SettingsScreen>(), ScreenAutoTracker {

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * The factory builds SettingsViewModel over the system repository. ViewModelProvider returns
     * the same instance for this fragment until its store is cleared.
     */
    private val mViewModel by lazy {
        // The factory ignores modelClass and always builds SettingsViewModel, which matches the
        // only class requested here.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                SettingsViewModel(RepositoryProvider.getSystemRepo()) as T
        })[SettingsViewModel::class.java]
    }

    /**
     * Built on first access, which happens in onViewCreated; requireActivity throws if it is first
     * touched while the fragment is detached.
     */
    internal val inAppUpdateLifecycle by lazy {
        UpdateChecker(this, requireActivity())
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped so the JSON key is the literal "$title" rather than a Kotlin
        // string template.
        return JSONObject().put("\$title", "settings")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addObserver call at the end of onViewCreated, so the update observer is
        // detached whenever the view is destroyed.
        lifecycle.removeObserver(inAppUpdateLifecycle)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The image disk cache folder is created if missing; null is passed when cacheDir is null
        // or mkdirs fails, for example because a plain file of that name exists.
        val cache = context.cacheDir?.let { cacheDir ->
            val file = File(cacheDir, "image_manager_disk_cache")
            if (file.isDirectory || file.mkdirs()) {
                file
            } else {
                null
            }
        }
        // The computed size comes back through eventSubject and is shown by the subscription
        // further down.
        mViewModel.requestImageCache(cache)

        // The account entry is visible only when the store count is above zero.
        binding!!.accountSettings.setVisibility(if (RepositoryProvider.getStoreCount() > 0) View.VISIBLE else View.GONE)

        // The action number picks the behaviour: 1 toolbar navigation, 2 about, 3 account
        // settings, 4 notification prompt.
        binding.toolbar.setNavigationOnClickListener(SettingsClickListener2(this, 1))
        binding.settingsAbout.setOnClickListener(SettingsClickListener2(this, 2))
        // throttleFirst drops taps within 400 ms of an accepted one, so a double tap starts a
        // single update check.
        val checkUpdate = binding.settingsCheckUpdate.clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext {
                InAppUpdateLifecycle.startUpdate(inAppUpdateLifecycle)
            }
            .subscribe()

        // Uses the same 400 ms throttle; the positive button hands off to DialogClickListener with
        // action 0.
        val clearCache = binding.settingsClearCache.clicks().throttleFirst(400, TimeUnit.MILLISECONDS).doOnNext {
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.tips))
                setMessage(getString(R.string.setting_clear_dia_content))
                setPositiveButton(
                    getString(R.string.setting_clear_dia_positive),
                    DialogClickListener(this@SettingsFragment, 0)
                )

                // The negative button has no listener, so it only dismisses the dialog.
                setNegativeButton(getString(R.string.no).uppercase(Locale.getDefault()), null)
            }.create().show()
        }.subscribe()
        binding.accountSettings.setOnClickListener(SettingsClickListener2(this, 3))

        binding.notifyTurn.setOnClickListener(SettingsClickListener2(this, 4))

        // Loading shows the progress indicator and disables the button. Success and error both
        // hide the indicator, re-enable the button and show the same up-to-date toast. Other
        // states leave the UI unchanged.
        val version = mViewModel.stateSubject.hide().doOnNext { result ->
            when (result.state) {
                LoadingState -> {
                    binding!!.settingsCheckUpdateProgress.visibility = View.VISIBLE
                    binding!!.settingsCheckUpdate.isEnabled = false
                }

                SuccessState -> {
                    binding!!.settingsCheckUpdateProgress.visibility = View.GONE
                    binding!!.settingsCheckUpdate.isEnabled = true

                    AppUtils.showToast(requireContext(), getString(R.string.up_to_date))
                }

                is ErrorState -> {
                    binding!!.settingsCheckUpdateProgress.visibility = View.GONE
                    binding!!.settingsCheckUpdate.isEnabled = true

                    AppUtils.showToast(requireContext(), getString(R.string.up_to_date))
                }
                else -> {}
            }
        }.subscribe()
        val imageCache = mViewModel.eventSubject.hide().doOnNext {
            // Each emitted string replaces the cache size label.
            binding.settingsCacheSize.text = it
        }.subscribe()
        // All four subscriptions are kept together so they can be disposed as a group.
        disposables.addAll(version, imageCache, checkUpdate, clearCache)
        lifecycle.addObserver(inAppUpdateLifecycle)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): SettingsScreen {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // parent itself.
        return SettingsScreen.bind(inflater.inflate(R.layout.settings_frag, parent, false))
    }

    override fun getScreenUrl(): String {
        return "settings"
    }

    override fun onResume() {
        super.onResume()
        val notificationManagerCompat = NotificationManagerCompat.from(requireContext())
        val enable = notificationManagerCompat.areNotificationsEnabled()
        // Rechecked on every resume, so a change made in system settings shows on return: the
        // divider appears only when stores exist and notifications are off.
        binding!!.topDivider.isVisible = RepositoryProvider.getStoreCount() > 0 && !enable
        binding.notifyView.isGone = enable
    }

    // Shows the advertising id in a selectable text view; failures are ignored.
    suspend fun toastAdId() = withContext(Dispatchers.IO) {
        try {
            // getAdvertisingIdInfo blocks and must not run on the main thread, which is why this
            // runs on the IO dispatcher.
            val adId = AdvertisingIdClient.getAdvertisingIdInfo(requireContext().applicationContext).id
            // Views are touched only on Main; withContext waits for this child coroutine before it
            // returns.
            launch(Dispatchers.Main) {
                binding.adId.visibility = View.VISIBLE
                binding.adId.setTextIsSelectable(true)
                binding.adId.text = adId
            }
        } catch (e: Exception) {
            Unit
        }
    }
}
