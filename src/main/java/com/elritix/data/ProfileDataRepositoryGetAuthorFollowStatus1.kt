/*
 * Maps an AuthorFollowStatusModel to the domain AuthorFollowStatus, converting the nested author
 * with toAuthor and copying the followed flag as isFollowed.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthorFollowStatusModel
import app.util2.toAuthor
import model.AuthorFollowStatus

internal object ProfileDataRepositoryGetAuthorFollowStatus1 : Function1<AuthorFollowStatusModel, AuthorFollowStatus> {
    override fun invoke(it: AuthorFollowStatusModel) = AuthorFollowStatus(
        author = it.author.toAuthor(),
        isFollowed = it.followed
    )
}
