// Part of the AppsFlyer stand-in (see AppsFlyerLib.kt): the event and parameter names the app logs.
package com.appsflyer

object AFInAppEventType {
    const val PURCHASE = "purchase"
    const val ADD_TO_WISH_LIST = "add_to_wish_list"
    const val COMPLETE_REGISTRATION = "complete_registration"
    const val LEVEL_ACHIEVED = "level_achieved"
}

object AFInAppEventParameterName {
    const val REVENUE = "revenue"
    const val CURRENCY = "currency"
}
