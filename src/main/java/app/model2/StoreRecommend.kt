package app.model2

import com.elritix.domain.model.State

data class StoreRecommend(
    val name: String,
    val subtitle: String,
    var books: List<Any>,
    val topics: List<Any>,
    val type: Int,
    val limitTime: Long,
    val posId: Int,
    val banners: List<Any>,
    val category: List<Any>,
    val categoryNew: List<Any>,
    val actionName: String,
    val action: String,
    val discountTime: Long,
    val nextId: Int,
    val channels: List<Any>,
    val topTags: List<Any>,
    val navigations: List<Any>,
    private val showType: String,
    val showNum: Int,
    val totalNum: Int,
    val posName: String,
    val rankTitleList: List<Any>,
    val typeList: List<Any>,
    val personalCollectionBooks: List<Any>,
    val titleBanner: String
) {
    /**
     * state and remark are declared in the body, so they can change after construction and are
     * left out of the generated equals, hashCode, copy and toString.
     */
    var state = State.SUCCESS
    val tip = ""
    /**
     * Set once at construction: true only when showType is exactly "tj", case-sensitive.
     */
    val isTj = "tj" == showType
    var remark = ""
}
