/*
 * An RxJava Action that runs one of three side effects, chosen by index; the target must be the
 * type that index casts to, or run throws ClassCastException.
 */
package com.elritix.data

import io.reactivex.functions.Action

class IndexedAction(
    val target: Any,
    val index: Int
) : Action {
    override fun run() {
        when (index) {
            0 -> {
                target as CoreStoreHolder
                target.coreStore.preferences.putBoolean("report_ad_convert", false)
            }
            1 -> {
                target as StoreHolderTask
                target.coreStore.close()
            }
            else -> {
                // Every index other than 0 and 1 lands here, and with no logged-in user nothing
                // changes.
                target as UserDataRepository
                target.source.repository.coreStore.preferences.userDao().run {
                    findLoggedInUser()?.run {
                        isShortStoryUser = true
                        updateUser(this)
                    }
                }
            }
        }
    }
}
