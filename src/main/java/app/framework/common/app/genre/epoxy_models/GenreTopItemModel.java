/*
 * Epoxy model that builds a GenreTopItem view in code and copies selectPos, listener, realPos and
 * group onto it. bind(Object) applies every value, while bind with a previous GenreTopItemModel
 * reapplies only the values that changed. b validates the model and then calls the view's own
 * bind(), and unbind removes the listener from the view. equals and hashCode use realPos,
 * selectPos, group and only whether listener is null, the same tests the diffing bind makes. addTo
 * throws when group is null, and the base add has already run by then.
 */
package app.framework.common.app.genre.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

import app.model2.GenreGroup;

public final class GenreTopItemModel
        extends EpoxyModel
        implements n0_2 {
    /**
     * realPos and selectPos both default to 0, return to 0 on reset, and reach the view through
     * their setters.
     */
    public int realPos = 0;
    public int selectPos = 0;
    /**
     * Only its nullness takes part in equals, hashCode and the diffing bind.
     */
    public Function2 listener = null;
    public final BitSet setFlags;
    /**
     * Required: addTo throws while it is null; the view receives it by direct field assignment.
     */
    public GenreGroup group;

    public GenreTopItemModel() {
        // Holds one bit per attribute; addTo requires the group field to be set.
        this.setFlags = new BitSet(4);
    }

    /**
     * Only checks that the model was not changed between being added and being bound; the view is
     * not touched.
     */
    @Override
    public final void a(Object object, int n) {
        GenreTopItem genreTopItem = (GenreTopItem) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }

    /**
     * The group check comes after super.addTo and addWithDebugValidation, so a model without a
     * group has already been added to the controller when the exception is thrown.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (this.group == null) {
            throw new IllegalStateException("A value is required for group");
        }
    }

    /**
     * Checks that the model was not changed during the bind call, then calls the view's bind().
     */
    @Override
    public final void b(int n, Object object) {
        GenreTopItem genreTopItem = (GenreTopItem) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
        genreTopItem.bind();
    }

    /**
     * Applies selectPos, listener and realPos through setters, and writes group straight to the
     * view's field.
     */
    @Override
    public final void bind(Object object) {
        GenreTopItem genreTopItem = (GenreTopItem) object;
        genreTopItem.setSelectPos(this.selectPos);
        genreTopItem.setListener(this.listener);
        genreTopItem.setRealPos(this.realPos);
        genreTopItem.group = this.group;
    }

    /**
     * Example: previous selectPos 2 and new selectPos 3 call setSelectPos(3); an unchanged realPos
     * skips setRealPos. A previous model of another class gets all four values.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        GenreTopItem genreTopItem = (GenreTopItem) object;
        if (!(previousModel instanceof GenreTopItemModel)) {
            genreTopItem.setSelectPos(this.selectPos);
            genreTopItem.setListener(this.listener);
            genreTopItem.setRealPos(this.realPos);
            genreTopItem.group = this.group;
            return;
        }
        GenreTopItemModel genreTopItemModel = (GenreTopItemModel) previousModel;
        int n = this.selectPos;
        if (n != genreTopItemModel.selectPos) {
            genreTopItem.setSelectPos(n);
        }
        Function2 function2 = this.listener;
        // Only a switch between null and non-null calls setListener, so a different non-null
        // listener is not passed to the view.
        if ((function2 == null) != (genreTopItemModel.listener == null)) {
            genreTopItem.setListener(function2);
        }
        n = this.realPos;
        if (n != genreTopItemModel.realPos) {
            genreTopItem.setRealPos(n);
        }
        GenreGroup genreGroup = this.group;
        GenreGroup previousGroup = genreTopItemModel.group;
        // Null-safe comparison: two null groups count as unchanged, and null against non-null
        // counts as a change.
        if (genreGroup != null ? !genreGroup.equals(previousGroup) : previousGroup != null) {
            genreTopItem.group = this.group;
        }
    }

    /**
     * The MarginLayoutParams(-2, -2) arguments are WRAP_CONTENT for width and height, unlike the
     * full-width GenreNewItemModel.
     */
    @Override
    public final View buildView(ViewGroup viewGroup) {
        GenreTopItem genreTopItem = new GenreTopItem(viewGroup.getContext());
        genreTopItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return genreTopItem;
    }

    /**
     * The view comes from buildView, so no layout resource can be set, and this call always
     * throws.
     */
    @Override
    public final EpoxyModel layout(int n) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public final GenreTopItemModel withId(String id) {
        super.id(id);
        return this;
    }

    /**
     * Always throws, because this model has no layout resource.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Compares base-class state, then realPos, selectPos, group (null-safe) and only the
     * listener's nullness.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof GenreTopItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        GenreTopItemModel genreTopItemModel = (GenreTopItemModel) object;
        genreTopItemModel.getClass();
        if (this.realPos != genreTopItemModel.realPos) {
            return false;
        }
        if (this.selectPos != genreTopItemModel.selectPos) {
            return false;
        }
        GenreGroup genreGroup = this.group;
        if (genreGroup != null ? !genreGroup.equals(genreTopItemModel.group) : genreTopItemModel.group != null) {
            return false;
        }
        return (this.listener == null) == (genreTopItemModel.listener == null);
    }

    @Override
    public final int hashCode() {
        int n = super.hashCode();
        int n2 = 0;
        // Example: base hash 0, realPos 1, selectPos 2, group hash 3 and no listener give
        // ((1*31+2)*31+3)*31+0 = 31806; int overflow just wraps.
        n = ((n * 28629151 + this.realPos) * 31 + this.selectPos) * 31;
        GenreGroup genreGroup = this.group;
        if (genreGroup != null) {
            n2 = genreGroup.hashCode();
        }
        return (n + n2) * 31 + (this.listener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long l) {
        super.id(l);
        return this;
    }

    /**
     * The cast requires a GenreTopItem; any other object type throws ClassCastException.
     */
    @Override
    public final void onVisibilityChanged(float f, float f2, int n, int n2, Object object) {
        super.onVisibilityChanged(f, f2, n, n2, (GenreTopItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int n, Object object) {
        super.onVisibilityStateChanged(n, (GenreTopItem) object);
    }

    /**
     * Clears setFlags and returns all four attributes to their defaults before the base reset, so
     * addTo fails until a group is set again.
     */
    @Override
    public final EpoxyModel reset() {
        this.setFlags.clear();
        this.realPos = 0;
        this.selectPos = 0;
        this.group = null;
        this.listener = null;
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
        return "GenreTopItemModel_{realPos_Int=" + this.realPos + ", selectPos_Int=" + this.selectPos + ", group_NewGenreGroup=" + this.group + "}" + super.toString();
    }

    /**
     * Sets the view's listener to null so the view holds no listener once it is unbound.
     */
    @Override
    public final void unbind(Object object) {
        GenreTopItem genreTopItem = (GenreTopItem) object;
        super.unbind(genreTopItem);
        genreTopItem.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] numberArray) {
        super.id(numberArray);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean bl) {
        super.show(bl);
        return this;
    }

    @Override
    public final EpoxyModel id(long l, long l2) {
        super.id(l, l2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArray) {
        super.id(charSequence, charSequenceArray);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long l) {
        super.id(charSequence, l);
        return this;
    }

    /**
     * Using Epoxy's getSpanSize(totalSpanCount, position, itemCount) order, returning the first
     * argument makes every item span the full row.
     */
    @Override
    public final int getSpanSize(int n, int n2, int n3) {
        return n;
    }

    /**
     * Returns 0 for every instance; the base derives the view type from the layout, and
     * getDefaultLayout here throws.
     */
    @Override
    public final int getViewType() {
        return 0;
    }
}
