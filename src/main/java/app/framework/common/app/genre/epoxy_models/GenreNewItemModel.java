/*
 * Epoxy model that builds a GenreNewItem view in code and copies genre, listener and realPos onto
 * it. bind(Object) sets all three values, while bind with a previous model of the same class
 * reapplies only the values that differ. b validates the model and then calls the view's own
 * bind(), and unbind removes the listener from the view. equals and hashCode cover realPos, genre
 * and only whether listener is null, which are the same tests the diffing bind uses. addTo refuses
 * a model that has no genre.
 */
package app.framework.common.app.genre.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;

import app.model2.Genre;

public final class GenreNewItemModel
        extends EpoxyModel
        implements n0_2 {
    /**
     * Defaults to 0, and reset sets it back to 0; it reaches the view through setRealPos.
     */
    public int realPos = 0;
    /**
     * Only its nullness takes part in equals, hashCode and the diffing bind.
     */
    public Function1 listener = null;
    public Genre genre;
    /**
     * Holds one bit per attribute; addTo checks the genre field itself rather than bit 1.
     */
    public final BitSet setFlags = new BitSet(3);

    /**
     * Checks through validateStateHasNotChangedSinceAdded, with position n, that the model was not
     * changed between being added and being bound; nothing is set on the view here.
     */
    @Override
    public final void a(Object object, int n) {
        GenreNewItem genreNewItem = (GenreNewItem) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // This check runs before the base addTo and validation, so the model is not added
        // when the missing-genre error is thrown.
        if (this.genre == null) {
            throw new IllegalStateException("A value is required for genre");
        }
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    /**
     * Checks that the model was not changed during the bind call, then calls the view's bind().
     */
    @Override
    public final void b(int n, Object object) {
        GenreNewItem genreNewItem = (GenreNewItem) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
        genreNewItem.bind();
    }

    /**
     * Writes all three values unconditionally; genre goes straight to the view's public field,
     * while listener and realPos go through setters.
     */
    @Override
    public final void bind(Object object) {
        GenreNewItem genreNewItem = (GenreNewItem) object;
        genreNewItem.genre = this.genre;
        genreNewItem.setListener(this.listener);
        genreNewItem.setRealPos(this.realPos);
    }

    /**
     * If the previous model is of another class, this falls back to setting all three values, as
     * bind(Object) does; otherwise each value is applied only when it differs from the previous
     * model's value.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        GenreNewItem genreNewItem = (GenreNewItem) object;
        if (!(previousModel instanceof GenreNewItemModel)) {
            genreNewItem.genre = this.genre;
            genreNewItem.setListener(this.listener);
            genreNewItem.setRealPos(this.realPos);
            return;
        }
        GenreNewItemModel genreNewItemModel = (GenreNewItemModel) previousModel;
        Genre genre = this.genre;
        // Null-safe comparison: two null genres count as equal, and a null genre against a
        // non-null one counts as a change.
        if (genre != null ? !genre.equals(genreNewItemModel.genre) : genreNewItemModel.genre != null) {
            genreNewItem.genre = this.genre;
        }
        Function1 function1 = this.listener;
        // Only a switch between null and non-null calls setListener, so replacing one non-null
        // listener with another leaves the view's listener as it was.
        if ((function1 == null) != (genreNewItemModel.listener == null)) {
            genreNewItem.setListener(function1);
        }
        int n = this.realPos;
        // Example: previous realPos 3 and new realPos 3 skips the setter; a new realPos of 4 calls
        // setRealPos(4).
        if (n != genreNewItemModel.realPos) {
            genreNewItem.setRealPos(n);
        }
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        GenreNewItem genreNewItem = new GenreNewItem(viewGroup.getContext());
        genreNewItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return genreNewItem;
    }

    /**
     * The view comes from buildView, so no layout resource can be set, and this call always
     * throws.
     */
    @Override
    public final EpoxyModel layout(int n) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Returns this as a GenreNewItemModel, so calls can be chained without a cast.
     */
    public final GenreNewItemModel withId(String id) {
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

    public final GenreNewItemModel withSpanSizeOverride(b0_2 spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Compares base-class state first, then realPos, genre (null-safe) and only the listener's
     * nullness, so two models with different non-null listeners are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof GenreNewItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        GenreNewItemModel genreNewItemModel = (GenreNewItemModel) object;
        genreNewItemModel.getClass();
        if (this.realPos != genreNewItemModel.realPos) {
            return false;
        }
        Genre genre = this.genre;
        if (genre != null ? !genre.equals(genreNewItemModel.genre) : genreNewItemModel.genre != null) {
            return false;
        }
        return (this.listener == null) == (genreNewItemModel.listener == null);
    }

    @Override
    public final int hashCode() {
        int n = super.hashCode();
        int n2 = 0;
        // Mixes the fields in the same order as equals. Example: base hash 0, realPos 2, genre
        // hash 5 and a listener set give ((0*28629151+2)*31+5)*31+1 = 2078; int overflow just
        // wraps.
        n = (n * 28629151 + this.realPos) * 31;
        Genre genre = this.genre;
        if (genre != null) {
            n2 = genre.hashCode();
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

    @Override
    public final void onVisibilityChanged(float f, float f2, int n, int n2, Object object) {
        // The cast requires a GenreNewItem; any other object type throws ClassCastException.
        super.onVisibilityChanged(f, f2, n, n2, (GenreNewItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int n, Object object) {
        super.onVisibilityStateChanged(n, (GenreNewItem) object);
    }

    /**
     * Returns every attribute to its default and clears setFlags before the base reset, so a
     * reused model starts empty, and addTo fails until a genre is set again.
     */
    @Override
    public final EpoxyModel reset() {
        this.setFlags.clear();
        this.realPos = 0;
        this.genre = null;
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
        return "GenreNewItemModel_{realPos_Int=" + this.realPos + ", genre_NewGenreItem=" + this.genre + "}" + super.toString();
    }

    /**
     * Sets the view's listener to null so the view holds no listener once it is unbound.
     */
    @Override
    public final void unbind(Object object) {
        GenreNewItem genreNewItem = (GenreNewItem) object;
        super.unbind(genreNewItem);
        genreNewItem.setListener(null);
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
