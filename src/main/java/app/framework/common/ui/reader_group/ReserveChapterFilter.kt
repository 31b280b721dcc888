/*
 * Filter for reserve-chapter responses that passes every response, whatever its content.
 */
package app.framework.common.ui.reader_group

import model.DataResponse
import model.ReserveChapterInfo

internal object ReserveChapterFilter : (DataResponse<ReserveChapterInfo>) -> Boolean {
    override fun invoke(it: DataResponse<ReserveChapterInfo>): Boolean {
        return true
    }
}
