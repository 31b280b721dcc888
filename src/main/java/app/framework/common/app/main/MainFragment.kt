/*
 * Builds the main screen's three-tab bottom navigation and ties it to a MainViewModel that is
 * shared with the host activity. Tab selections from the bar go into the view model's tabFlow and
 * tabSubject. The view model's navigationState stream shows or hides the bar, and its
 * userBadgeSubject stream drives the badge text and launcher badge. On every resume the fragment
 * either shows the bar at once or first shows a notification tips dialog, whose dismissal shows
 * the bar. Rx subscriptions go through addDisposables.
 */
package app.framework.common.app.main

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.framework.common.BaseFragment
import app.framework.common.app.dialog.NoticeTipsDialog
import app.framework.common.app.payment.NavigationRequest
import app.framework.common.app.payment.NavigationTitleRequest
import app.ui.binding.MainHomeBinding
import com.tibok.app.R
import dates.isSameDay
import factory.ViewModelFactory
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import app.menu.BottomNavCallback
import app.menu.BottomNavMenuItem
import app.menu.MenuItemCallback

class MainFragment : BaseFragment<MainHomeBinding>(), BottomNavCallback {
    /**
     * activityViewModels scopes the instance to the activity, so other fragments of the same
     * activity see the same tab and badge state.
     */
    private val mViewModel: MainViewModel by activityViewModels {
        ViewModelFactory(13)
    }

    /**
     * Order matters: index 0 is the library tab, 1 the recommend tab and 2 the user tab, as built
     * in onViewCreated.
     */
    private val tabKeys = arrayOf("bookshelf", "recommend", "user")


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainHomeBinding {
        val view = inflater.inflate(R.layout.main_frag, container, false)
        return MainHomeBinding.bind(view)
    }

    /**
     * launch returns a Job, and the empty run block turns the expression into Unit so it fits the
     * callback's signature.
     */
    override fun onMenuSelected(newIndex: Int) = lifecycleScope.launch {
        mViewModel.tabFlow.tryEmit(newIndex)
    }.run { }

    override fun onTabSelected(position: Int) {
        mViewModel.tabSubject.onNext(position)
    }

    override fun onDestroyView() {
        // This finds the dialog shown in onResume by its tag and calls it before the view goes
        // away.
        childFragmentManager.findFragmentByTag("NoticeTipsDialog")?.run {
            (this as NoticeTipsDialog).call()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val ctx = requireActivity().applicationContext
        // If the lookup fails, the current time is used, so the same-day check below passes and
        // the dialog is skipped.
        val firstInstallTime = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            System.currentTimeMillis()
        }
        val systemManager = mViewModel.repository.coreStore.preferences

        // The push notice tips are skipped on the install day, within a day of the last notice
        // and when notifications are already enabled
        if (firstInstallTime.isSameDay(System.currentTimeMillis())
            || systemManager.getLong(
                "show_push_notice"
            ) + 86400000 >= System.currentTimeMillis()
            || NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        ) {
            // Example: if "show_push_notice" was stored 23 hours ago, adding 86400000 ms (24
            // hours) still lands ahead of now, so this branch runs.
            mViewModel.navigationVisible.value = true
        } else {
            // The bar stays in its current visibility until the dialog's dismissCallback sets it
            // visible.
            NoticeTipsDialog().also {
                it.dismissCallback = {
                    mViewModel.navigationVisible.value = true
                }
                it.show(childFragmentManager, "NoticeTipsDialog")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.liked)

        // A blank string resource throws IllegalArgumentException here and stops view creation.
        require(title.trim { it <= ' ' }.isNotEmpty()) { "Title cannot be empty" }

        val spannable = SpannableString(title)
        val tabList = mutableListOf<BottomNavMenuItem>()
        val callback = MenuItemCallback().apply {
            this.title = spannable
            textColorSelected = Color.BLACK
            textColorUnselected = Color.GRAY
            drawablePadding = 10
            selectedBackPadding = 10
            typeface = null
        }

        // These chained setters run after the apply block, so the resource colors come after the
        // BLACK and GRAY set above.
        callback
            .textColorSelected(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            .textColorUnselected(ContextCompat.getColor(requireContext(), R.color.color_666666))

        NavigationRequest.create(
            "lottie/nav_library.json",
            callback, tabKeys[0]
        )
            .build().also { tabList.add(it) }


        // The featured tab starts from the library callback with only a new title, and the user
        // tab starts from this one in turn.
        val featuredCallback = NavigationTitleRequest.from(callback)
            .title(getString(R.string.main_nav_featured))
            .build()
        NavigationRequest.create(
            "lottie/nav_recommend.json",
            featuredCallback, tabKeys[1]
        )
            .build().also { tabList.add(it) }

        NavigationRequest.create(
            "lottie/nav_mine.json",
            NavigationTitleRequest.from(featuredCallback)
                .title(getString(R.string.main_nav_user))
                .build(),
            tabKeys[2]
        )
            .build().also { tabList.add(it) }

        // The callback is set before the items, so the bar's selection events reach onMenuSelected
        // and onTabSelected.
        binding.bottomNav.setCallback(this)
        binding.bottomNav.setMenuItemList(tabList)

        // This runs on every view creation, so the flag stays false after the first one.
        mViewModel.repository.coreStore.preferences.putBoolean("is_first_open", false)

        lifecycleScope.launch {
            mViewModel.tabFlow.collect {
            }
        }

        addDisposables(mViewModel.navigationState
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding.bottomNav.setVisibility(if (it) View.VISIBLE else View.GONE)
            }
            .subscribe())

        mViewModel.userBadgeSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // States without a badge are ignored. A visible count over 99 shows "99+" on the
                // tab, but the launcher badge gets the full number, for example 120.
                val badge = it.badge ?: return@subscribe
                if (badge.visible) {
                    val count = badge.count
                    binding.bottomNav.setBadgeNumber(if (count > 99) "99+" else count.toString())

                    AppUtils.setBadgeCount(requireContext(), count)
                } else {
                    // A hidden badge clears the tab text and sets the launcher count to 0.
                    binding.bottomNav.setBadgeNumber("")
                    AppUtils.setBadgeCount(requireContext(), 0)
                }
            }.also {
                addDisposables(it)
            }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
