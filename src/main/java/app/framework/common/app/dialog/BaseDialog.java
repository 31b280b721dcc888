/*
 * Abstract BaseBindingFragment subclass that adds only the constant DEFAULT_MODE, set to 0.
 */
package app.framework.common.app.dialog;

import app.framework.common.BaseBindingFragment;

public abstract class BaseDialog extends BaseBindingFragment {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
