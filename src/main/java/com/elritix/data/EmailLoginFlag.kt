/*
 * Reports whether the AuthModel's user is new by reading user.newUser directly.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel

internal class EmailLoginFlag : (AuthModel) -> Boolean {
    override fun invoke(model: AuthModel): Boolean {
        return model.user.newUser
    }
}
