/*
 * Holds one store section as loaded data and exposes it under alternate property names. Body
 * properties such as state and remark sit outside equals, hashCode and copy, so a copy resets them
 * to SUCCESS and an empty string.
 */
package app.model2

import com.elritix.domain.model.State

data class StoreRecommend(
    val name: String,
    val subtitle: String,
    var books: List<Book>,
    val topics: List<BannerItem>,
    val type: Int,
    val limitTime: Long,
    val posId: Int,
    val banners: List<Banner>,
    val category: List<StoreCategory>,
    val categoryNew: List<GenreItem>,
    val actionName: String,
    val action: String,
    val discountTime: Long,
    val nextId: Int,
    val channels: List<Channel>,
    val topTags: List<TopTag>,
    val navigations: List<StoreNavigation>,
    private val showType: String,
    val showNum: Int,
    val totalNum: Int,
    val posName: String,
    val rankTitleList: List<RankTitle>,
    val typeList: List<UserPrefer>,
    val personalCollectionBooks: List<Book>,
    val titleBanner: String
) {
    var state = State.SUCCESS
    val tip = ""
    /**
     * Computed once at construction from the private showType; true only when it equals "tj"
     * exactly.
     */
    val isTj = "tj" == showType
    var remark = ""

    // Names the home feed (HomeController, its items and click handlers) reads these fields under.
    val title: String get() = name
    val titleAction: String get() = action
    val link: String get() = action
    val id: Int get() = posId
    /**
     * Alias over remark: writes go to remark, so both names always read the same value.
     */
    var personalizedTitle: String
        get() = remark
        set(value) {
            remark = value
        }
    val rankTabs: List<RankTitle> get() = rankTitleList
    val genres: List<GenreItem> get() = categoryNew
}
