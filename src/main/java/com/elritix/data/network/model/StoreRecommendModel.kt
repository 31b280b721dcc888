/*
 * One block of the store page, decoded by Moshi. A single model carries every list a block may
 * hold: books, topics, banners, categories, channels, tags, navigations, ranking titles,
 * preferences and personal collections. Every list defaults to empty, so code reading a block
 * should check a list's contents rather than expect the key to be present. The nested types below
 * are the element types of those lists, each with its own generated adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of app.model2.StoreRecommend; showType "tj" marks a recommendation block.
 */
@JsonClass(generateAdapter = true)
data class StoreRecommendModel(
    val name: String = "",
    val subtitle: String = "",
    val books: List<BookModel> = emptyList(),
    val topics: List<Topic> = emptyList(),
    val type: Int = 0,
    val limitTime: Long = 0L,
    val posId: Int = 0,
    val banners: List<BannerModel> = emptyList(),
    val category: List<Category> = emptyList(),
    val categoryNew: List<GenreModel> = emptyList(),
    val actionName: String = "",
    val action: String = "",
    val discountTime: Long = 0L,
    val nextId: Int = 0,
    val channels: List<Channel> = emptyList(),
    val topTags: List<TopTag> = emptyList(),
    val navigations: List<StoreNavigationModel> = emptyList(),
    val showType: String = "",
    val showNum: Int = 0,
    val totalNum: Int = 0,
    val posName: String = "",
    val rankTitleList: List<RankTitle> = emptyList(),
    val typeList: List<UserPrefer> = emptyList(),
    val personalCollectionBooks: List<BookModel> = emptyList(),
    val titleBanner: String = "",
) {
    /**
     * A topic entry. Its cover and link are plain strings, not ImageModel.
     */
    @JsonClass(generateAdapter = true)
    data class Topic(
        val id: Int = 0,
        val name: String = "",
        val cover: String = "",
        val intro: String = "",
        val link: String = "",
        val tag: String = "",
    )

    /**
     * An entry of the category list; categoryNew holds GenreModel entries instead.
     */
    @JsonClass(generateAdapter = true)
    data class Category(
        val name: String = "",
        val icon: String = "",
        val link: String = "",
        val categoryId: Int = 0,
    )

    /**
     * A channel. Its id is a String, unlike the Int ids of Topic and TopTag.
     */
    @JsonClass(generateAdapter = true)
    data class Channel(
        val id: String = "",
        val type: Int = 0,
        val name: String = "",
        val link: String = "",
    )

    /**
     * An entry of topTags: an Int id and a name.
     */
    @JsonClass(generateAdapter = true)
    data class TopTag(
        val id: Int = 0,
        val name: String = "",
    )

    /**
     * An entry of rankTitleList: an id, a title and its description.
     */
    @JsonClass(generateAdapter = true)
    data class RankTitle(
        val id: Int = 0,
        val title: String = "",
        val desc: String = "",
    )

    /**
     * An entry of typeList: an id and a name.
     */
    @JsonClass(generateAdapter = true)
    data class UserPrefer(
        val id: Int = 0,
        val name: String = "",
    )
}
