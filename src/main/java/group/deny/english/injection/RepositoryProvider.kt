package group.deny.english.injection

import android.annotation.SuppressLint
import androidx.work.impl.model.e_2
import app.pooling.TaggedHolder
import com.google.common.reflect.w_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.CoreStore
import com.elritix.data.RecommendRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.search.SearchDataRepository
import xa.PreferenceStore
import java.util.Locale

/**
 * Shared holder for data stores and repositories. Each lateinit store must be assigned before
 * first use, or reading it throws UninitializedPropertyAccessException.
 */
object RepositoryProvider {
    lateinit var store: CoreStore
    lateinit var sessionStore: TaggedHolder
    lateinit var workStore: e_2
    lateinit var analytics: PreferenceStore
    lateinit var typeToken: w_2
    @SuppressLint("ConstantLocale")
    var locale: Locale = Locale.US
    var initialized: Boolean = false
    /**
     * Each repository is built on its first get and then reused for the life of the process.
     */
    private val _authRepo by lazy { AuthDataRepository() }
    private val _userRepo by lazy { UserDataRepository() }
    private val _storeRepo by lazy { StoreDataRepository() }
    private val _accountRepo by lazy {

    }
    private val _benefitsRepo by lazy { BenefitsDataRepository() }
    /**
     * Gets localData from its own BookShelfDataRepository instance, not the one held in
     * _bookShelfRepo.
     */
    private val _bookRepo by lazy { BookDataRepository(BookShelfDataRepository().localData) }
    private val _recommendRepo by lazy { RecommendRepository() }
    private val _searchRepo by lazy { SearchDataRepository() }
    private val _rankRepo by lazy {

    }
    private val _systemRepo by lazy { SystemDataRepository() }
    private val _purchaseRepo by lazy {  }
    private val _actRepo by lazy {

    }
    private val _vipRepo by lazy {  }
    private val _commentRepo by lazy {  }
    private val _issueReportRepo by lazy {

    }
    private val _userActionRepo by lazy {

    }
    private val _reportBookDialogRepo by lazy {  }
    private val _bookmarksRepo by lazy {  }
    private val _bookShelfRepo by lazy { BookShelfDataRepository() }
    private val _profileRepo by lazy {
    }
    private val _preferenceRepo by lazy {
        
    }

    private val _trackingRepo by lazy {
    }

    fun getAuthRepo() = _authRepo
    fun getUserRepo() = _userRepo
    fun getBenefitsRepo() = _benefitsRepo
    fun getBookRepo() = _bookRepo
    fun getBookShelfRepo() = _bookShelfRepo

    fun getLocaleTag(): String {
        // Rewrites the legacy Indonesian code "in" as "id"; only the first match is replaced, so
        // "in-ID" becomes "id-ID".
        val langTag = if (locale.language == "in") {
            locale.toLanguageTag().replaceFirst("in", "id")
        } else locale.toLanguageTag()
        return langTag
    }

    fun getStoreInfo() = store.user

    fun getStoreCount() = store.getUserId()

    /**
     * A user id of zero or below counts as no stored user.
     */
    fun hasStoreItems() = store.getUserId() > 0

    fun getRecommendRepo() = _recommendRepo

    fun getSearchRepo() = _searchRepo

    fun getStoreRepo() = _storeRepo

    fun getSystemRepo() = _systemRepo
    
}
