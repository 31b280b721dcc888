/*
 * Gives this package the preference module's PrefersModel under the same name.
 */
package com.elritix.data.network.request

typealias PrefersModel = com.elritix.data.preference.network.model.PrefersModel
