/*
 * Saves the AuthModel's user to the repository's core store database, converted with
 * toUserWithAuth(0), as the QQ store also does.
 */
package com.elritix.data

import com.bumptech.glide.toUserWithAuth
import com.elritix.data.network.model.AuthModel

private class LoginWithMobileStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.coreStore.database.saveUser(model.toUserWithAuth(0))
    }
}
