/*
 * Layout-based Epoxy model, a subclass of GenreTitleItem, that uses R.layout.item_genre_title and
 * holds its view in a ViewBindingHolder. It adds the validation hooks a and b, equality and
 * hashing on the inherited group field, and chained id, show, hide, layout and span overrides that
 * return this. Unlike the two programmatic genre models, it keeps the layout-resource path, so
 * layout(n) is passed to the base instead of throwing. The Object and EpoxyHolder overloads for
 * visibility and unbind all cast to ViewBindingHolder before delegating.
 */
package app.framework.common.app.genre.epoxy_models;

import android.annotation.SuppressLint;

import app.framework.common.app.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.n0_2;
import com.tibok.app.R;

import app.model2.GenreGroup;

@SuppressLint(value = {"NonConstantResourceId"})
public class GenreTitleItem_
        extends GenreTitleItem
        implements n0_2 {

    // Supplies the layout the base uses when layout(n) has not set one.
    @Override
    public final int getDefaultLayout() {
        return R.layout.item_genre_title;
    }

    // Only checks that the model was not changed between being added and being bound; the holder
    // is not touched.
    @Override
    public final void a(Object object, int n) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }

    // No required field is checked before adding, so a model with a null group is accepted, and
    // equals and hashCode handle null.
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    // Only validates that nothing changed during the bind call; nothing is set on the holder here.
    @Override
    public final void b(int n, Object object) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
    }

    // Returns this as GenreTitleItem_, so calls can be chained without a cast.
    public final GenreTitleItem_ withId(String id) {
        super.id(id);
        return this;
    }

    public final GenreTitleItem_ withSpanSizeOverride(b0_2 spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    // Compares base-class state first, then group with a null-safe test, so two models with null
    // groups are equal when their base state matches.
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GenreTitleItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        GenreTitleItem genreTitleItem = (GenreTitleItem_) o;
        genreTitleItem.getClass();
        GenreGroup genreGroup = this.group;
        GenreGroup genreGroup2 = genreTitleItem.group;
        if (genreGroup != null ? !genreGroup.equals(genreGroup2) : genreGroup2 != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: base hash 1 and group hash 7 give 1*28629151 + 7 = 28629158; a null group adds
        // 0.
        int n = super.hashCode() * 28629151;
        GenreGroup genreGroup = this.group;
        int n2 = genreGroup != null ? genreGroup.hashCode() : 0;
        return n + n2;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    // Unlike the programmatic genre models, a layout resource is accepted here and handed to the
    // base.
    @Override
    public final EpoxyModel layout(int n) {
        super.layout(n);
        return this;
    }

    // A holder of a class other than ViewBindingHolder throws ClassCastException here and in the
    // matching overloads below.
    @Override
    public final void onVisibilityChanged(float f, float f2, int n, int n2, EpoxyHolder arg) {
        super.onVisibilityChanged(f, f2, n, n2, (ViewBindingHolder) arg);
    }

    @Override
    public final void onVisibilityStateChanged(int n, EpoxyHolder arg) {
        super.onVisibilityStateChanged(n, (ViewBindingHolder) arg);
    }

    // Nulls group, the only field this class compares, then lets the base reset its own state.
    @Override
    public final EpoxyModel reset() {
        this.group = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(b0_2 spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final String toString() {
        return "GenreTitleItem_{group=" + this.group + "}" + super.toString();
    }

    @Override
    public final void unbind(EpoxyHolder arg) {
        super.unbind((ViewBindingHolder) arg);
    }

    @Override
    public final EpoxyModel id(Number[] arrnumber) {
        super.id(arrnumber);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean bl) {
        super.show(bl);
        return this;
    }

    @Override
    public final EpoxyModel id(long id, long id2) {
        super.id(id, id2);
        return this;
    }

    // The Object overload casts the same way as the EpoxyHolder overload above, so both paths
    // reach the same base method.
    @Override
    public final void onVisibilityChanged(float f, float f2, int n, int n2, Object arg) {
        super.onVisibilityChanged(f, f2, n, n2, (ViewBindingHolder) arg);
    }

    @Override
    public final void onVisibilityStateChanged(int n, Object arg) {
        super.onVisibilityStateChanged(n, (ViewBindingHolder) arg);
    }

    // Casts to ViewBindingHolder before delegating, like the EpoxyHolder overload.
    @Override
    public final void unbind(Object arg) {
        super.unbind((ViewBindingHolder) arg);
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }
}
