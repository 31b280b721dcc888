/*
 * Epoxy model that inflates the recommend title layout and carries one title string. The title
 * setter calls onMutation before writing, so the validation hooks can catch a change made after
 * the model was added. Holder-based overrides cast to ViewBindingHolder before delegating to the
 * parent item class, and equals and hashCode include the title so the diff sees title changes.
 */
package app.framework.common.app.home.epoxy_models;

import app.framework.common.app.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.tibok.app.R;

public class TitleLikeItem_ extends TitleLikeItem implements GeneratedModel {

    /**
     * The layout comes from a resource, unlike the programmatic book and banner models.
     */
    @Override
    public final int getDefaultLayout() {
        return R.layout.item_home_recommend_title_like;
    }

    /**
     * Adds the model and runs debug validation, with no required-field checks because no field is
     * mandatory.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Narrowed return type keeps TitleLikeItem_ for chained calls.
     */
    public final TitleLikeItem_ id(String key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key,
        long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key,
        CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * Here layout delegates to the base class instead of throwing, since this model is inflated
     * from a resource.
     */
    @Override
    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * onMutation must come before the assignment so a change after adding is noticed; a null title
     * is accepted.
     */
    public final TitleLikeItem_ title(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(
        EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Same as spanSizeOverride but returns this type so chaining continues.
     */
    public final TitleLikeItem_ withSpanSizeOverride(
        EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Title is cleared before the base reset.
     */
    @Override
    public final EpoxyModel reset() {
        title = null;
        super.reset();
        return this;
    }

    /**
     * The holder must be a ViewBindingHolder; any other holder throws ClassCastException at the
     * cast.
     */
    @Override
    public final void unbind(EpoxyHolder holder) {
        super.unbind((ViewBindingHolder) holder);
    }
    
    /**
     * Runs before binding and throws if the model changed after being added.
     */
    @Override
    public final void a(Object object, int position) {
        ViewBindingHolder holder = (ViewBindingHolder) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    
    /**
     * Runs after binding and throws if the model changed during the bind call; nothing else is
     * done here.
     */
    @Override
    public final void b(int position, Object object) {
        ViewBindingHolder holder = (ViewBindingHolder) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    
    /**
     * Both visibility-state overloads cast to ViewBindingHolder so the parent's typed handler
     * receives the holder.
     */
    @Override
    public final void onVisibilityStateChanged(int visibilityState, EpoxyHolder view) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) view);
    }
    
    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) view);
    }
    
    
    /**
     * Both visibility overloads forward the four figures unchanged after casting the holder.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, EpoxyHolder view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) view);
    }
    
    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) view);
    }
    
    /**
     * Object-typed unbind casts and delegates just like the holder-typed overload.
     */
    @Override
    public final void unbind(Object object) {
        super.unbind((ViewBindingHolder) object);
    }
    
    /**
     * Output lists the title followed by the base model's string.
     */
    @Override
    public final String toString() {
        return "TitleLikeItem_{"
            + "title=" + title
            + "}"
            + super.toString();
    }

    /**
     * Base equality is checked first, then the title, with null equal to null.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TitleLikeItem_)) return false;
        if (!super.equals(o)) return false;
        TitleLikeItem_ that = (TitleLikeItem_) o;
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the base hash with the title hash, using 0 for a null title, consistent with equals.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode() * 28629151 + (title != null ? title.hashCode() : 0);
        return result;
    }
}
