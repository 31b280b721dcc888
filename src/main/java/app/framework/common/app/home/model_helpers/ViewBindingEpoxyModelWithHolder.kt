package app.framework.common.app.home.model_helpers

import android.view.View
import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

/**
 * An Epoxy model whose view is bound through a view binding T. The layout comes from the
 * model's @EpoxyModelClass(layout = ...); the binding is made once per view with T.bind(View).
 */
abstract class ViewBindingEpoxyModelWithHolder<T : ViewBinding> :
    EpoxyModelWithHolder<ViewBindingHolder>() {

    @Suppress("UNCHECKED_CAST")
    override fun bind(holder: ViewBindingHolder) {
        (holder.viewBinding as T).bind()
    }

    abstract fun T.bind()

    @Suppress("UNCHECKED_CAST")
    override fun unbind(holder: ViewBindingHolder) {
        (holder.viewBinding as T).unbind()
    }

    open fun T.unbind() {}

    override fun createNewHolder(parent: ViewParent): ViewBindingHolder = ViewBindingHolder(this::class.java)
}

/** Holds the binding of one model's view; the binding class is the model's type argument. */
class ViewBindingHolder(private val epoxyModelClass: Class<*>) : EpoxyHolder() {
    lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        viewBinding = getBind(epoxyModelClass).invoke(null, itemView) as ViewBinding
    }

    private companion object {
        private val bindMethods = ConcurrentHashMap<Class<*>, java.lang.reflect.Method>()

        fun getBind(modelClass: Class<*>): java.lang.reflect.Method = bindMethods.getOrPut(modelClass) {
            // Generated models (Xyz_) extend the annotated model, which names the binding class.
            var type: java.lang.reflect.Type? = modelClass.genericSuperclass
            var cls: Class<*>? = modelClass
            while (type !is ParameterizedType ||
                type.rawType != ViewBindingEpoxyModelWithHolder::class.java
            ) {
                cls = cls!!.superclass
                type = cls.genericSuperclass
            }
            val bindingClass = type.actualTypeArguments[0] as Class<*>
            bindingClass.getDeclaredMethod("bind", View::class.java)
        }
    }
}
