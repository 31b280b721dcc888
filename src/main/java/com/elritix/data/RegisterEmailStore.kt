/*
 * Saves the AuthModel's user to the repository's core store database, converted with
 * toUserWithAuth(6), the same argument EmailLoginStore uses.
 */
package com.elritix.data

import com.bumptech.glide.toUserWithAuth
import com.elritix.data.network.model.AuthModel

private class RegisterEmailStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.coreStore.database.saveUser(model.toUserWithAuth(6))
    }
}
