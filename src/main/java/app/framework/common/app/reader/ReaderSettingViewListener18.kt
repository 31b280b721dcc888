package app.framework.common.app.reader

import kotlin.jvm.internal.Lambda

/**
 * The constructor argument is taken but discarded, never stored.
 */
internal class ReaderSettingViewListener18(
    readerSettingView: ReaderSettingView?,
) : Lambda<Unit>(1), Function1<Unit?, Unit> {

    override fun invoke(p0: Unit?) {
        // The owning view is never kept, so this listener always fails.
        throw NullPointerException()
    }
}
