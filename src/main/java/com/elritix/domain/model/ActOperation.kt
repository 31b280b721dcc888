package com.elritix.domain.model

import java.io.Serializable

/**
 * An operation banner (activity, warning or splash ad). The splash screen hands it on in a Bundle,
 * so it is Serializable.
 * @property image 图片地址
 * @property url 跳转链接
 */
data class ActOperation(
    val id: Int,
    val title: String,
    val type: Int,
    val subtitle: String,
    val image: String,
    val url: String,
    val startTime: Long,
    val endTime: Long,
    val status: Int,
    val popPosition: Int,
    val eventId: String,
    val groupId: Int,
    val desc: String,
    val remark: String,
    val priority: Int,
    val extra: String
) : Serializable
