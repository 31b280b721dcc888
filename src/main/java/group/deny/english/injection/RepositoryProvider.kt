/*
 * Holds app-wide singletons for the data layer. Start-up code assigns the lateinit stores and the
 * preference repository. Each getter then hands out one repository, built lazily from those stores
 * on its first call. Most repositories wrap the shared CoreStore, while the search and user-action
 * repositories wrap their own stores. The current locale is also kept here and turned into a
 * language tag for callers. The stores must be assigned before any getter or store-based helper
 * runs.
 */
package group.deny.english.injection

import android.annotation.SuppressLint
import repository.PreferenceRepository
import com.elritix.data.AccountRepository
import com.elritix.data.AuthDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookReportDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.BookmarkDataRepository
import com.elritix.data.CategoryDataRepository
import com.elritix.data.CoreStore
import com.elritix.data.CoreStoreHolder
import com.elritix.data.IssueReportDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.RankDataRepository
import com.elritix.data.RecommendRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.TrackingDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import com.elritix.data.search.SearchDataRepository
import com.elritix.data.search.SearchStore
import com.elritix.data.useraction.UserActionDialogDataRepository
import com.elritix.data.useraction.UserActionStore
import java.util.Locale

object RepositoryProvider {
    /**
     * Must be assigned before the first call to any getter whose repository wraps it, and before
     * the store helpers below; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var store: CoreStore
    /** The comment sources (app.pooling.TaggedHolder kind 23, out of the build with the comment store). */
    lateinit var sessionStore: Any
    lateinit var workStore: UserActionStore
    lateinit var analytics: SearchStore
    lateinit var typeToken: SearchStore
    lateinit var preferenceRepo: PreferenceRepository
    /**
     * Stays US English until something assigns it; mUserLocale reads and writes this same field,
     * and getLocaleTag derives its tag from it.
     */
    @SuppressLint("ConstantLocale")
    var locale: Locale = Locale.US
    /** The user's language: the locale the screens are shown in (the app restores it at start). */
    var mUserLocale: Locale
        get() = locale
        set(value) { locale = value }
    var initialized: Boolean = false
    /**
     * Each lazy repository is created once, on its first getter call, from whatever store is
     * assigned at that moment, and is reused afterwards. Assigning a new store later does not
     * rebuild repositories already made. The default lazy mode synchronizes that first creation
     * across threads.
     */
    private val _authRepo by lazy { AuthDataRepository(store) }
    private val _userRepo by lazy { UserDataRepository(store) }
    private val _storeRepo by lazy { StoreDataRepository(store) }
    private val _accountRepo by lazy { AccountRepository(store) }
    private val _benefitsRepo by lazy { BenefitsDataRepository(store) }
    private val _bookRepo by lazy { BookDataRepository(store) }
    private val _recommendRepo by lazy { RecommendRepository(store) }
    /**
     * Search is built on the SearchStore held in analytics, not on the CoreStore.
     */
    private val _searchRepo by lazy { SearchDataRepository(analytics) }
    private val _rankRepo by lazy { RankDataRepository(store) }
    private val _systemRepo by lazy { SystemDataRepository(store) }
    private val _purchaseRepo by lazy { PurchaseDataRepository(store) }
    private val _actRepo by lazy { CoreStoreHolder(store) }
    private val _vipRepo by lazy { VipDataRepository(store) }
    private val _commentRepo by lazy {  }
    private val _issueReportRepo by lazy { IssueReportDataRepository(store) }
    /**
     * Built on workStore, so that store must be set before getUserActionRepo is first called.
     */
    private val _userActionRepo by lazy { UserActionDialogDataRepository(workStore) }
    private val _reportBookDialogRepo by lazy { BookReportDataRepository(store) }
    private val _bookmarksRepo by lazy { BookmarkDataRepository(store) }
    private val _bookShelfRepo by lazy { BookShelfDataRepository(store) }
    private val _profileRepo by lazy { ProfileDataRepository(store) }
    // The preference repository needs a context: MiniNovelApp builds it into preferenceRepo.
    private val _preferenceRepo by lazy { preferenceRepo }

    private val _trackingRepo by lazy { TrackingDataRepository(store) }
    private val _categoryRepo by lazy { CategoryDataRepository(store) }

    fun getAuthRepo() = _authRepo
    fun getUserRepo() = _userRepo
    fun getBenefitsRepo() = _benefitsRepo
    fun getBookRepo() = _bookRepo
    fun getBookShelfRepo() = _bookShelfRepo
    fun getAccountRepo() = _accountRepo
    fun getRankRepo() = _rankRepo
    fun getPurchaseRepo() = _purchaseRepo
    fun getActRepo() = _actRepo
    fun getVipRepo() = _vipRepo
    fun getIssueReportRepo() = _issueReportRepo
    fun getUserActionRepo() = _userActionRepo
    fun getReportBookDialogRepo() = _reportBookDialogRepo
    fun getBookmarksRepo() = _bookmarksRepo
    fun getProfileRepo() = _profileRepo
    fun getTrackingRepo() = _trackingRepo
    /** The unlock records (the other version's screens name it so). */
    fun getCategoryRepository() = _categoryRepo

    /**
     * Rewrites the tag only when the language code is "in": the first "in" in the tag becomes
     * "id", so "in-ID" turns into "id-ID". Every other locale returns its tag unchanged, so
     * Locale.US gives "en-US".
     */
    fun getLocaleTag(): String {
        val langTag = if (locale.language == "in") {
            locale.toLanguageTag().replaceFirst("in", "id")
        } else locale.toLanguageTag()
        return langTag
    }

    /**
     * Reads store.user from the current store on every call instead of keeping a copy here.
     */
    fun getStoreInfo() = store.user

    fun getStoreCount() = store.userId

    /**
     * True only when store.userId is above zero, so an id of zero or a negative id yields false.
     */
    fun hasStoreItems() = store.userId > 0

    fun getRecommendRepo() = _recommendRepo

    fun getSearchRepo() = _searchRepo

    fun getStoreRepo() = _storeRepo

    fun getSystemRepo() = _systemRepo
    
}
