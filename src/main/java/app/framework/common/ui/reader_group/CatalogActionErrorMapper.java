/*
 * One-argument function that casts its input to Throwable and hands it to
 * BookReaderViewModel$catalogAction$disposable$1.invoke.
 */
package app.framework.common.ui.reader_group;

public final class CatalogActionErrorMapper implements rc.h_2 {

    @Override
    public final Object apply(Object it) {
        return BookReaderViewModel$catalogAction$disposable$1.invoke((Throwable) it);
    }
}
