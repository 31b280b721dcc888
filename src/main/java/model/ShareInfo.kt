package model

import com.elritix.data.network.model.ShareInfoModel

/** The share info the account page hands to its share dialog. */
typealias ShareInfo = ShareInfoModel
