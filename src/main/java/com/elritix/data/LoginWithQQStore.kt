package com.elritix.data

import androidx.core.view.f2_2
import com.elritix.data.network.model.AuthModel

/**
 * Passes 0 with the model, shared with the mobile and UUID routes.
 */
private class LoginWithQQStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.dataSource.database.saveAuth(f2_2.Q(model, 0))
    }
}
