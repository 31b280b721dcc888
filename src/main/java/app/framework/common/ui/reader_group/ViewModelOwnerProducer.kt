package app.framework.common.ui.reader_group

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Casts whatever the producer returns to ViewModelStoreOwner, throwing ClassCastException for any
 * other type.
 */
class ViewModelOwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
