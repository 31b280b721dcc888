package com.elritix.data

import androidx.core.view.f2_2
import com.elritix.data.network.model.AuthModel

/**
 * Passes 0 with the model, the same value loginWithUUID uses.
 */
private class LoginWithMobileStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.dataSource.database.saveAuth(f2_2.Q(model, 0))
    }
}
