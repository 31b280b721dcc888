/*
 * A MultiItemEntity with no fields whose getItemType always returns 1.
 */
package app.framework.common.app.feedback.submit;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class SubmitFeedbackItem implements MultiItemEntity {
    @Override
    public final int getItemType() {
        return 1;
    }
}
