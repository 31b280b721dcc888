/*
 * Routes clicks from epoxy list items on several screens to navigation, reading, view-model calls
 * and analytics. One listener holds a host object and an integer kind; onClick casts the host to
 * the screen type for that kind, then branches on the click code i and the payload v, whose
 * expected type differs per code. Many link branches pass the link to AccessChecker.navigate and
 * open LoginActivity when it returns false, book branches open ReaderActivity, and list branches
 * call the host's view model, often with a SensorsAnalytics event. Kinds 1, 5 and 6 hand the click
 * to the host's own handler.
 */
package app.framework.common.app.exclusive

import android.net.Uri

import app.framework.common.app.genre.more.GenreMoreActivity
import app.framework.common.app.home.HomeFragmentNew
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.channel.ChannelRecommendFragment
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.home.recommend.SubRecommendFragment
import app.framework.common.app.home.tag.TagBookListActivity
import app.framework.common.app.library.dialog.LibraryRecommendDialog
import app.framework.common.app.library.dialog.RecommendViewModelProvider
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.payment.PaymentFragment
import app.framework.common.app.payment.dialog.PaymentDialogFragment
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.view.actiondialog.DialogType6
import app.framework.common.view.actiondialog.viewmodel.ActionTypeSixViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics

import app.model2.Banner
import app.model2.BannerItem
import app.model2.Book
import app.model2.GenreItem
import app.model2.RankTitle
import app.model2.StoreRecommend

import router.AccessChecker
import router.RouterConfig
import app.model2.SearchBook

/**
 * Shared epoxy item click handler; [kind] selects which host screen [target] is.
 */
class ExclusiveClickListener(
    val target: Any,
    val kind: Int
) : EpoxyOnItemClickListener {

    /**
     * Dispatches first on kind, then on i; a target of the wrong type for its kind throws
     * ClassCastException at the cast. A null sensorData gives index arguments of 0 and null for
     * its other fields.
     */
    override fun onClick(i: Int, v: Any?, extra: String?, sensorData: ItemSensorData?) {
        when (kind) {
            0 -> {
                // Kind 0 passes fragment.channelName as the source to navigation, the reader and
                // tracking.
                val fragment = target as ExclusiveFragment
                when (i) {
                    0 -> {
                        if (v != null && v is String) {
                            // navigate returns false in cases the caller treats as needing
                            // sign-in, so the login screen opens with source_page set to the
                            // channel name.
                            if (!AccessChecker().navigate(fragment.requireContext(), v, fragment.channelName)) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply { putExtra("source_page", fragment.channelName) })
                            }
                        }
                    }
                    1 -> {
                        if (v != null && v is Pair<*, *>) {
                            // The payload is a Pair whose first element must be a Book; the second
                            // element is ignored here. Any other first element throws at this
                            // cast.
                            val b = v.first as Book
                            val bookIdString = b.id.toString()
                            // The id travels through its string form so the same string can be
                            // reused as the tracked book id; toInt throws if that string is not an
                            // Int-range integer.
                            ReaderActivity.open(fragment.requireContext(), bookIdString.toInt(), fragment.channelName)

                            // Tracking follows the reader launch, so an exception from the launch
                            // would skip it.
                            SensorsAnalytics.trackItemClick(sensorData?.indexInGroup ?: 0, sensorData?.indexInPage ?: 0, sensorData?.recommendId, fragment.channelName, sensorData?.rankingType, bookIdString, sensorData?.rankId, sensorData?.rankingScope, sensorData?.dataId)

                        }
                    }
                    // Code 6 accepts two banner payload types. BannerItem has no position or tag,
                    // so empty strings are tracked in their place.
                    6 -> {
                        if (v != null && v is BannerItem) {
                            val success =
                                AccessChecker().navigate(fragment.requireContext(), v.link, fragment.channelName)
                            // The banner click is recorded before the result is checked, so it is
                            // logged even when the login screen follows.
                            SensorsAnalytics.trackBannerClick(v.id, v.title, "", "")
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply { putExtra("source_page", fragment.channelName) })
                            }
                        }
                        if (v != null && v is Banner) {
                            val success =
                                AccessChecker().navigate(fragment.requireContext(), v.link, fragment.channelName)
                            SensorsAnalytics.trackBannerClick(v.id, v.title, v.position, v.tag)
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply { putExtra("source_page", "home") })
                            }
                        }
                    }
                    // Code 7 handles only Banner payloads; a BannerItem here does nothing.
                    7 -> {
                        if (v != null && v is Banner) {
                            val success =
                                AccessChecker().navigate(fragment.requireContext(), v.link, fragment.channelName)
                            SensorsAnalytics.trackBannerClick(v.id, v.title, v.position, v.tag)
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply { putExtra("source_page", fragment.channelName) })
                            }
                        }
                    }
                    // Both halves of the Pair must be Strings, or the casts throw. The first is
                    // tracked, then both are passed on to TagBookListActivity.start.
                    8 -> {
                        if (v != null && v is Pair<*, *>) {
                            SensorsAnalytics.trackViewTagsList(v.first as String, fragment.channelName)
                            TagBookListActivity.start(fragment.requireContext(), v.first as String, v.second as String)
                        }
                    }
                    // Code 9 ignores the navigate result, so it never falls back to the login
                    // screen.
                    9 -> {
                        if (v != null && v is String) {
                            AccessChecker().navigate(fragment.requireContext(), v, fragment.channelName)
                        }
                    }
                    // Only a String first element is used; a null or non-String first element or
                    // the second element has no effect.
                    10 -> {
                        if (v != null && v is Pair<*, *>) {
                            v.first?.let {
                                if (it is String) {
                                    AccessChecker().navigate(fragment.requireContext(), it, fragment.channelName)
                                }

                            }
                        }
                    }
                    // The genre id goes to both calls as a string.
                    12 -> {
                        if (v != null && v is GenreItem) {
                            GenreMoreActivity.start(fragment.requireContext(), v.name, v.id.toString())
                            SensorsAnalytics.trackViewGenres(v.id.toString())
                        }
                    }
                    // The second element sets topTagPosition and the first is requested as tag
                    // books, each only when not null; a non-null value of another type throws at
                    // its cast. The position is stored before the request starts.
                    13 -> {
                        if (v != null && v is Pair<*, *>) {
                            (v.second as Int?)?.let {
                                fragment.viewModel.topTagPosition = it
                            }
                            (v.first as String?)?.let {
                                fragment.viewModel.requestTagBooks(it)
                            }
                        }
                    }
                    14 -> {
                        if (v != null && v is Pair<*, *>) {
                            val b = v.first as SearchBook
                            val bookId = b.id.toString()
                            ReaderActivity.open(fragment.requireContext(), bookId.toInt(), fragment.channelName)
                            val keyword = Uri.parse((v.second as String).trim()).getQueryParameter("keyword") ?: ""
                            SensorsAnalytics.trackTagBookClick(fragment.channelName, bookId, keyword)
                        }
                    }
                    // The first element is a sub-code matched by equality against the Int values
                    // 141 and 140. 141 re-requests tag books for currentAppLink and then sets the
                    // position, the reverse of code 13's order. 140 and any other value do
                    // nothing.
                    15 -> {
                        if (v != null && v is Pair<*, *>) {
                            when(v.first) {
                                141 -> {
                                    fragment.viewModel.requestTagBooks(fragment.viewModel.currentAppLink)
                                    (v.second as Int?)?.let {
                                        fragment.viewModel.topTagPosition = it
                                    }
                                }
                                140 -> {

                                }
                            }
                        }
                    }
                    17 -> {
                        // The is check also rejects null. For a rank id of 5 the link is the
                        // internal schema followed by "://ranking?rank_id=5".
                        if (v is RankTitle) {
                            AccessChecker().navigate(fragment.requireContext(), "${RouterConfig.internalSchema}://ranking?rank_id=${v.id}", fragment.channelName)
                        }
                    }
                    // Both destructured parts are type-checked, so a wrong payload is ignored here
                    // instead of throwing.
                    18 -> {
                        if (v is Pair<*, *>) {
                            val (idx, rankTitle) = v
                            if(idx is Int && rankTitle is RankTitle){
                                val id = rankTitle.id
                                fragment.viewModel.requestRankingList(idx,id)
                            }
                        }
                    }
                    // Same checked pattern as code 18, loading the next page of the ranking list
                    // for the given index and StoreRecommend.
                    19 -> {
                        if (v != null && v is Pair<*, *>) {
                            val (idx, storeRecommend) = v
                            if(idx is Int && storeRecommend is StoreRecommend){
                                fragment.viewModel.requestNextPageRankingList(idx,storeRecommend)
                            }
                        }
                    }
                }
            }
            // Home clicks go straight to the fragment; extra is not passed on.
            1 -> {
                (target as HomeFragmentNew).dispatchAction(i, v, sensorData)

            }
            // Kind 2 handles a subset of kind 0's codes and uses the fixed source "channel" in
            // place of a channel name.
            2 -> {
                val fragment = target as ChannelRecommendFragment
                when (i) {
                    0 -> {
                        if (v != null && v is String) {
                            if (!AccessChecker().navigate(fragment.requireContext(), v, "channel")) {
                                // This login intent carries no source_page extra, unlike the
                                // banner branches under code 6.
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()))
                            }
                        }
                    }
                    1 -> {
                        if (v != null && v is Pair<*, *>) {
                            val b = v.first as Book
                            val bookIdString = b.id.toString()

                            ReaderActivity.open(fragment.requireContext(), bookIdString.toInt(), "channel")

                            // The second element must be a String; it is tracked as the position
                            // argument.
                            val position = v.second as String
                            SensorsAnalytics.trackItemClickShort(sensorData?.indexInGroup ?: 0, sensorData?.indexInPage ?: 0, position, "channel", bookIdString)
                        }
                    }
                    6 -> {
                        if (v != null && v is BannerItem) {
                            val success =
                                AccessChecker().navigate(fragment.requireContext(), v.link, "channel")
                            SensorsAnalytics.trackBannerClick(v.id, v.title, "", "")
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply { putExtra("source_page", "channel") })
                            }
                        }
                        if (v != null && v is Banner) {
                            val success =
                                AccessChecker().navigate(fragment.requireContext(), v.link, "channel")
                            SensorsAnalytics.trackBannerClick(v.id, v.title, v.position, v.tag)
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()).apply { putExtra("source_page", "channel") })
                            }
                        }
                    }
                    7 -> {
                        if (v != null && v is Banner) {
                            val success =
                                AccessChecker().navigate(fragment.requireContext(), v.link, "channel")
                            SensorsAnalytics.trackBannerClick(v.id, v.title, v.position, v.tag)
                            if (!success) {
                                // Code 7 opens the login screen without a source_page extra.
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()))
                            }
                        }
                    }
                    8 -> {
                        if (v != null && v is Pair<*, *>) {
                            SensorsAnalytics.trackViewTagsList(v.first as String, "channel")
                            TagBookListActivity.start(fragment.requireContext(), v.first as String, v.second as String)
                        }
                    }
                    9 -> {
                        if (v != null && v is String) {
                            AccessChecker().navigate(fragment.requireContext(), v, "channel")
                        }
                    }
                    10 -> {
                        if (v != null && v is Pair<*, *>) {
                            v.first?.let {
                                if (it is String) {
                                    AccessChecker().navigate(fragment.requireContext(), it, "channel")
                                }

                            }
                        }
                    }
                }
            }
            // Kind 3 calls navigate without a source argument and opens the reader with a null
            // source, while item tracking is still labelled "channel".
            3 -> {
                val fragment = target as SubRecommendFragment
                when (i) {
                    0 -> {
                        if (v != null && v is String) {
                            if (!AccessChecker().navigate(fragment.requireContext(), v)) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()))
                            }
                        }
                    }
                    1 -> {
                        if (v != null && v is Pair<*, *>) {
                            val b = v.first as Book
                            val bookIdString = b.id.toString()

                            ReaderActivity.open(fragment.requireContext(), bookIdString.toInt(), null)

                            val position = v.second as String
                            // Same short item event as kind 2, with the Pair's String second
                            // element as the position.
                            SensorsAnalytics.trackItemClickShort(sensorData?.indexInGroup ?: 0, sensorData?.indexInPage ?: 0, position, "channel", bookIdString)
                        }
                    }
                    6 -> {
                        if (v != null && v is BannerItem) {
                            val success = AccessChecker().navigate(fragment.requireContext(), v.link)
                            SensorsAnalytics.trackBannerClick(v.id, v.title, "", "")
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()))
                            }
                        }
                        if (v != null && v is Banner) {
                            val success = AccessChecker().navigate(fragment.requireContext(), v.link)
                            SensorsAnalytics.trackBannerClick(v.id, v.title, v.position, v.tag)
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()))
                            }
                        }
                    }
                    // Unlike code 6 in this kind, a banner click under code 7 records no analytics
                    // event.
                    7 -> {
                        if (v != null && v is Banner) {
                            val success = AccessChecker().navigate(fragment.requireContext(), v.link)
                            if (!success) {
                                fragment.startActivity(LoginActivity.createIntent(fragment.requireContext()))
                            }
                        }
                    }
                    // Tag clicks here open the list without a tracking call.
                    8 -> {
                        if (v != null && v is Pair<*, *>) {
                            TagBookListActivity.start(fragment.requireContext(), v.first as String, v.second as String)
                        }
                    }
                    9 -> {
                        if (v != null && v is String) {
                            AccessChecker().navigate(fragment.requireContext(), v)
                        }
                    }
                    10 -> {
                        if (v != null && v is Pair<*, *>) {
                            v.first?.let {
                                if (it is String) {
                                    AccessChecker().navigate(fragment.requireContext(), it)
                                }

                            }
                        }
                    }
                }
            }
            // Kind 4 reads the dialog's recommend before branching because the popup event at the
            // end of this branch needs its id.
            4 -> {
                val fragment = target as LibraryRecommendDialog
                val r = fragment.recommend
                when (i) {
                    1 -> {
                        if (v != null && v is Book) {
                            val list: MutableList<Int> = mutableListOf()
                            r.books.forEach {
                                list.add(it.id)
                            }
                            // In this dialog the payload is the Book itself, not a Pair, and its
                            // id opens the reader directly with source "popup".
                            ReaderActivity.open(fragment.requireContext(), v.id, "popup")
                            SensorsAnalytics.trackItemClickShort(sensorData?.indexInGroup ?: 0, sensorData?.indexInPage ?: 0, r.id.toString(), "popup", v.id.toString())

                        }
                    }
                    12 -> {
                        if (v != null && v is Book) {
                            // The view model comes from invoking a RecommendViewModelProvider
                            // built on the dialog; the book is then added to the library and
                            // logged to both analytics services.
                            val viewModel = RecommendViewModelProvider(fragment)()
                            viewModel.addToLibrary(v.id)
                            AnalyticsTracker.logAddToWishlist(v.id.toString())

                            // The section id and the fixed "0" and true are passed through to the
                            // add-to-library event.
                            SensorsAnalytics.trackAddToLibrary(v.id.toString(), v.sectionId.toString(), "0", true)
                        }
                    }
                }
                // Runs after the inner when for every kind 4 click, including codes that matched
                // no branch.
                SensorsAnalytics.trackPopupClick(r.id.toString(), "1", "init_bookshelf", "", "")
            }
            5 -> {
                // Kinds 5 and 6 forward i and v unchanged to static handlers on the payment
                // screens.
                PaymentFragment.handleEvent(target as PaymentFragment, i, v)
            }
            6 -> {
                PaymentDialogFragment.handleEvent(target as PaymentDialogFragment, i, v)
            }
            else -> {
                // Any kind not matched above is taken to be a DialogType6.
                val fragment = target as DialogType6
                when (i) {
                    1 -> {
                        if (v != null && v is Book) {
                            ReaderActivity.open(fragment.requireContext(), v.id, "popup")
                            // Opening a book dismisses the dialog; adding to the library under
                            // code 12 leaves it open.
                            fragment.dismiss()
                        }
                    }
                    12 -> {
                        if (v != null && v is Book) {
                            // ViewModelProvider scoped to the dialog returns the same
                            // ActionTypeSixViewModel instance for that owner on repeated clicks.
                            val viewModel = ViewModelProvider(fragment)[ActionTypeSixViewModel::class.java]
                            viewModel.addToLibrary(v.id)
                            AnalyticsTracker.logAddToWishlist(v.id.toString())
                            SensorsAnalytics.trackAddToLibrary(v.id.toString(), v.sectionId.toString(), "0", true)
                        }
                    }
                }
                // Recorded for every click reaching this branch, with identifiers read from the
                // dialog's mActionDetail.
                SensorsAnalytics.trackPopupClick(
                    fragment.mActionDetail.id.toString(), "1",
                    fragment.mActionDetail.popPosition,
                    fragment.mActionDetail.eventId,
                    fragment.mActionDetail.groupId)
            }
        }
    }
}
