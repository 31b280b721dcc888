/*
 * Function value that takes a PreferenceModel and does nothing with it.
 */
package com.elritix.data.preference

import com.elritix.data.preference.network.model.PreferenceModel

val preferenceDataRepositoryGetPreferenceList1: (PreferenceModel) -> Unit = {
}
