/*
 * Pairs an author with whether that author is followed.
 */
package model

import app.model2.Author

data class AuthorFollowStatus(
    val author: Author,
    val isFollowed: Boolean
)
