/*
 * Maps a FollowedAuthorsModel into a MobileAdsInitializer whose authors list holds each model
 * author, converted with toAuthor, in the same order.
 */
package com.elritix.data

import com.elritix.data.network.model.FollowedAuthorsModel
import app.util2.toAuthor
import model.MobileAdsInitializer

internal object ProfileDataRepositoryGetFollowedAuthors1 : Function1<FollowedAuthorsModel, MobileAdsInitializer> {
    override fun invoke(it: FollowedAuthorsModel) = MobileAdsInitializer(
        authors = it.authors.map { item -> item.toAuthor() }
    )
}
