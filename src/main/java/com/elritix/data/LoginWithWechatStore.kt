/*
 * Saves the AuthModel's user through the repository's core store database, converting it first
 * with toUserWithAuth(5).
 */
package com.elritix.data

import com.bumptech.glide.toUserWithAuth
import com.elritix.data.network.model.AuthModel

private class LoginWithWechatStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.coreStore.database.saveUser(model.toUserWithAuth(5))
    }
}
