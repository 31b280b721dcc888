/*
 * Saves the AuthModel's user to the repository's core store database, converted with
 * toUserWithAuth(0), the same argument LoginWithMobileStore passes.
 */
package com.elritix.data

import com.bumptech.glide.toUserWithAuth
import com.elritix.data.network.model.AuthModel

private class RegisterWithMobileStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.coreStore.database.saveUser(model.toUserWithAuth(0))
    }
}
