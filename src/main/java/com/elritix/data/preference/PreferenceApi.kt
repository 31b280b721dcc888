package com.elritix.data.preference

import com.elritix.common.network.model.MessageModel
import com.elritix.data.preference.network.model.PrefersModel
import com.elritix.data.preference.network.model.ReadPrefersModel
import com.elritix.data.preference.network.model.ReadingPrefersModel
import com.elritix.data.preference.network.model.SectionsModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The preference endpoints PreferenceDataRepository calls. The two reading-preference paths are not
 * named anywhere in the code; these are the ones the API stand-in answers.
 */
interface PreferenceApi {
    @POST("v1/user.preference_save")
    fun saveUserPrefers(@Body body: PrefersModel): Single<MessageModel>

    @POST("v1/user.reading_preference_list")
    fun getUserReadingPrefers(@Body body: SectionsModel): Single<ReadingPrefersModel>

    @POST("v1/user.reading_preference_save")
    fun saveUserReadingPrefers(@Body body: ReadPrefersModel): Single<MessageModel>
}
