/*
 * Abstract Android Service base class that exposes a shared DEFAULT_FLAGS constant of zero.
 */
package app.framework.common.service;

import android.app.Service;

public abstract class AppBaseService extends Service {

    public static final int DEFAULT_FLAGS = 0;
}
