/*
 * Abstract ViewModel subclass that adds no state or behavior of its own.
 */
package app.framework.common.app.vip;

import androidx.lifecycle.ViewModel;

public abstract class VipViewModel extends ViewModel {
}
