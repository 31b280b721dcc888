/*
 * Stores the product passed to each call into a shared Ref.ObjectRef, so whoever holds that ref
 * reads the latest one.
 */
package app.framework.common.app.reader.adapter

import app.framework.common.app.premium.SkuWrapper
import kotlin.jvm.internal.Ref

internal class BindPageProductCallback(
    private val payProduct: Ref.ObjectRef<SkuWrapper>,
) : (SkuWrapper) -> Unit {
    override fun invoke(product: SkuWrapper) {
        payProduct.element = product
    }
}
