/*
 * Publishes each chapter report Resource it receives unchanged on the model's reportSubject.
 */
package app.framework.common.ui.reader_group

import model.ChapterReport
import resource.Resource

internal class ChapterReportHandler(private val model: BookReaderViewModel) :
    (Resource<ChapterReport>) -> Unit {

    override fun invoke(resource: Resource<ChapterReport>) {
        model.reportSubject.onNext(resource)
    }
}
