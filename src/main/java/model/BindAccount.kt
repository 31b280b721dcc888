package model

import com.elritix.data.network.model.BindAccountItemModel
import com.elritix.data.network.model.BindAccountModel

/** A bound SNS account as the account settings screen shows it. */
typealias BindAccount = BindAccountItemModel

/** The bound accounts of the signed-in user. */
typealias BindAccountList = BindAccountModel
