/*
 * A three-level tag tree under a type, title and subtitle: levels holds Tag1 nodes, each Tag1 has
 * Tag2 children, and each Tag2 has Tag3 leaves that carry a status. Missing children give empty
 * lists, so walking the tree needs no null checks.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedAllTagModel(
    val type: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val levels: List<Tag1> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Tag1(
        val name: String = "",
        val children: List<Tag2> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class Tag2(
        val name: String = "",
        val children: List<Tag3> = emptyList(),
    )

    /**
     * status 1 is liked, 3 is "maybe later".
     */
    @JsonClass(generateAdapter = true)
    data class Tag3(
        val name: String = "",
        val status: Int = 0,
    )
}
