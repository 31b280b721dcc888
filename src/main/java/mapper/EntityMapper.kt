/*
 * Each function forwards to an extension in app.util2, so the mapping rules live there, and
 * @JvmStatic lets Java call them on the object directly. Several names differ from their targets:
 * toAdsMapHolder calls toAdsConfigs, toChapterUnlockResult calls toChapterDetailNew,
 * toSimilarBookInfo calls toRecentCollect, toSyncPair calls getSyncItems, and toSelectedBookItem
 * calls toSelected. The return types are inferred from those extensions.
 */
package mapper

import app.model.BookShelf
import app.util2.getSyncItems
import app.util2.toActOperation
import app.util2.toAdsConfigs
import app.util2.toChapter
import app.util2.toChapterDetail
import app.util2.toChapterDetailNew
import app.util2.toChapterPreItem
import app.util2.toLinkBanner
import app.util2.toPurchaseProduct
import app.util2.toRecentCollect
import app.util2.toSelected
import app.util2.toSelectedRecommend
import app.util2.toVipInfo
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterPreItemModel
import com.elritix.data.network.model.LinkBannerModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.SelectedModel
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.VIPInfoModel

/**
 * The mappers the data layer and the splash call by object name (also imported as converter.EntityMapper,
 * datamapper.EntityMapper and util.EntityMapper); each member hands the model to its mapping in app.util2.
 */
object EntityMapper {
    @JvmStatic fun toActOperation(model: ActOperationModel) = model.toActOperation()
    @JvmStatic fun toAdsMapHolder(model: AdsConfigsModel) = model.toAdsConfigs()
    @JvmStatic fun toChapterDetail(model: ChapterDetailModel) = model.toChapterDetail()
    /**
     * The input is a ChapterDetailNewModel, mapped by toChapterDetailNew.
     */
    @JvmStatic fun toChapterUnlockResult(model: ChapterDetailNewModel) = model.toChapterDetailNew()
    /** index is the chapter's position in the catalog. */
    @JvmStatic fun toSimpleChapter(model: SimpleChapterModel, index: Int) = model.toChapter(index)
    @JvmStatic fun mapChapterPreItem(model: ChapterPreItemModel) = model.toChapterPreItem()
    @JvmStatic fun mapLinkBanner(model: LinkBannerModel) = model.toLinkBanner()
    @JvmStatic fun mapProduct(model: PurchaseProductModel) = model.toPurchaseProduct()
    @JvmStatic fun toSimilarBookInfo(model: RecentCollectModel) = model.toRecentCollect()
    /**
     * Takes a whole shelf list rather than one model.
     */
    @JvmStatic fun toSyncPair(shelf: List<BookShelf>) = shelf.getSyncItems()
    @JvmStatic fun toSelectedRecommend(model: SelectedRecommendModel) = model.toSelectedRecommend()
    @JvmStatic fun toSelectedBookItem(model: SelectedModel) = model.toSelected()
    @JvmStatic fun toVipInfo(model: VIPInfoModel) = model.toVipInfo()
}
