package app.model2

import com.elritix.domain.model.ActOperation

/**
 * total is the server's count, which may differ from operations.size.
 */
data class ActOperationResult(
    val operations: List<ActOperation>,
    val total: Int
)
