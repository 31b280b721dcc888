/*
 * Makes the preference package's PreferenceModel available under this package through a typealias.
 */
package com.elritix.data.network.model

typealias PreferenceModel = com.elritix.data.preference.network.model.PreferenceModel
