package app.framework.common

/**
 * Holds the params, page name and type of one recorded action.
 */
class ActionRecord(
    val params: Map<*, *>,
    val page: String,
    val type: String
)
