/*
 * Abstract ViewModel subclass that declares no fields or methods.
 */
package app.framework.common.ui.reader_group.payment;

import androidx.lifecycle.ViewModel;

public abstract class ReaderPaymentViewModelBase extends ViewModel {

}
