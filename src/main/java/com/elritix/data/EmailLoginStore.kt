package com.elritix.data

import androidx.core.view.f2_2
import com.elritix.data.network.model.AuthModel

/**
 * This saves the same way emailCodeLogin does, passing 6 with the model.
 */
private class EmailLoginStore(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.dataSource.database.saveAuth(f2_2.Q(model, 6))
    }
}
