package app.framework.common.app.payment;

import androidx.lifecycle.q1_2;

/**
 * Declares no members; subclasses get only what q1_2 provides.
 */
public abstract class PaymentViewModelBase extends q1_2 {
}
