/*
 * Observable Boolean property bound to a reader fragment. Only a change from false to true
 * attaches the ads fragment and passes the current loadingState to onLoadingStateChanged.
 */
package app.framework.common.ui.reader

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ReadyDelegate(
    initialValue: Boolean, private val fragment: ReaderFragment
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>, oldValue: Boolean, newValue: Boolean
    ): Unit {
        // Setting true again or going back to false does nothing.
        if (!oldValue && newValue) with(fragment) {
            mAdsFragment.attachTo(this)
            onLoadingStateChanged(loadingState)
        }
    }
}
