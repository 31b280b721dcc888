/*
 * Plain tag and class-tag strings beside Class entries that carry a name, id and type; each list
 * defaults to empty when its key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalTagAndClassListModel(
    val tags: List<String> = emptyList(),
    val classTags: List<String> = emptyList(),
    val classes: List<Class> = emptyList(),
) {
    /**
     * type 1 means selected.
     */
    @JsonClass(generateAdapter = true)
    data class Class(
        val name: String = "",
        val id: Int = 0,
        val type: Int = 0,
    )
}
