/*
 * Moshi models of popup data: the top model maps page keys to a Pop, each Pop maps trigger keys to
 * a detail, and a detail holds one popup's id, texts, times, image, flags, two float arrays and
 * books. Absent keys parse to zero, empty text, or empty maps, lists and arrays.
 */
package com.elritix.data.useraction.network.model

import com.elritix.data.network.model.BookModel
import com.squareup.moshi.JsonClass

/** The user-action popups of every page: pops by page, each with its actions by trigger. */
@JsonClass(generateAdapter = true)
data class UserActionDialogDataModel(
    val time: Long = 0,
    val pops: Map<String, Pop> = emptyMap(),
) {
    /**
     * A pop sent without enabled parses with enabled false.
     */
    @JsonClass(generateAdapter = true)
    data class Pop(
        val enabled: Boolean = false,
        val actions: Map<String, UserActionPopActionDetailModel> = emptyMap(),
    )
}

/** One popup; the fields of app.userpop.data.UserActionPopActionDetail. */
@JsonClass(generateAdapter = true)
data class UserActionPopActionDetailModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val action: String = "",
    val actionName: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
    val updateTime: Long = 0,
    val image: String = "",
    val popupWeight: Int = 0,
    val isLoop: Int = 0,
    val loopTime: Int = 0,
    val showType: Int = 0,
    val cancelRectF: FloatArray = FloatArray(0),
    val confirmRectF: FloatArray = FloatArray(0),
    val books: List<BookModel> = emptyList(),
    val popPosition: String = "",
    val actionCondition: String = "",
    val actionConditionNum: String = "",
    val eventId: String = "",
    val groupId: String = "",
)
