/*
 * Epoxy model for a writer notification row built on the swipe_message_item layout, holding the
 * message, a read-state flag and a selection flag.
 */
package app.framework.common.app.message

import com.tibok.app.R

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

import app.ui.binding.SwipeMessageItemBinding

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import group.deny.app.util.RichTextParser

import app.model2.NotificationMessage

/**
 * 作者通知item
 */
@EpoxyModelClass(layout = R.layout.swipe_message_item)
abstract class NotificationWritertem : ViewBindingEpoxyModelWithHolder<SwipeMessageItemBinding>() {
    @EpoxyAttribute
    lateinit var message: NotificationMessage

    @EpoxyAttribute
    var hasReadState: Boolean = false

    @JvmField
    @EpoxyAttribute
    var isSelected: Boolean = false

    /**
     * Reads RichTextParser.TAG_PATTERN and message but writes nothing to the binding.
     */
    override fun SwipeMessageItemBinding.bind() {
        RichTextParser.TAG_PATTERN
        // message 未被赋值时，读取会抛出未初始化异常
        message
    }

}
