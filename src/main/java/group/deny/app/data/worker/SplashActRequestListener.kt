package group.deny.app.data.worker

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.model2.ActOperationResult
import com.elritix.data.CoreStoreHolder

/**
 * Glide listener for a splash drawable load: once the image is ready it saves the first operation
 * from the held result to the repository, and on failure it saves nothing.
 */
class SplashActRequestListener(
    private val repository: CoreStoreHolder, private val operationHolder: ActOperationResult
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // This expects at least one operation; with an empty collection the index access throws.
        val operation = operationHolder.operations[0]
        repository.saveSplashAct(operation)
        // Returning true tells Glide the event is handled, so Glide does not pass the drawable on
        // to the target.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // 加载失败时此处没有进行特殊处理，因此返回 false
        return false
    }

}
