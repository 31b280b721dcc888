/*
 * Bundles popup details, keyed by string, with their page and type.
 */
package app.framework.common

import app.userpop.data.UserActionPopActionDetail

class ActionRecord(
    val params: Map<String, UserActionPopActionDetail>,
    val page: String,
    val type: String
)
