/*
 * An empty abstract ViewModel base that declares no members of its own.
 */
package app.framework.common.app.reader;

import androidx.lifecycle.ViewModel;

public abstract class ReaderBaseViewModel extends ViewModel {
}
