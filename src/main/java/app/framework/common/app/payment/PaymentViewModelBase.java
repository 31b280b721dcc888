package app.framework.common.app.payment;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members; subclasses get only what ViewModel provides.
 */
public abstract class PaymentViewModelBase extends ViewModel {
}
