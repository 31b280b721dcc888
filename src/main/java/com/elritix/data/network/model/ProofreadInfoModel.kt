/*
 * One proofreading report on a chapter: the quoted content, the suggested correction, its status
 * and creation time, and the reporter's name and avatar.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProofreadInfoModel(
    val id: Int = 0,
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val content: String = "",
    val correction: String = "",
    val status: Int = 0,
    val createdAt: Long = 0L,
    val userName: String = "",
    val avatar: String = "",
)
