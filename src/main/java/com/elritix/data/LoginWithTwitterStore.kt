package com.elritix.data

import androidx.core.view.f2_2
import com.elritix.data.network.model.AuthModel

/**
 * Passes 1 with the model, a value no repository method uses.
 */
private class LoginWithTwitterStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.dataSource.database.saveAuth(f2_2.Q(model, 1))
    }
}
