package api

import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The user-action popup endpoints UserActionDialogDataRepository calls. Their paths are not named
 * anywhere in the code; these are the ones the API stand-in answers.
 */
interface UserActionService {
    @GET("v1/popup.user_action")
    fun getUserActionDialogData(): Single<UserActionDialogDataModel>

    @GET("v1/popup.user_action_page")
    fun getUserActionDialogPageData(
        @Query("pop_position") popPosition: String
    ): Single<Map<String, UserActionPopActionDetailModel>>
}
