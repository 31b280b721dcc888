/*
 * Describes the genres row of the home screen as an Epoxy model: it carries a StoreRecommend and
 * an optional click listener and applies them to a HomeGenresItem view that it creates in code.
 * The setters record assignment in assignedFields and call onMutation, and addTo refuses a model
 * whose recommend was never set. Binding copies both values to the view, or only the changed ones
 * when the previous bound model is of the same class, and unbind drops the click listener. The
 * listener counts in equals and hashCode only by whether it is null.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;

import app.model2.StoreRecommend;

public final class HomeGenresItemModel
    extends EpoxyModel
    implements GeneratedModel
{
  /**
   * Bit 0 marks that setRecommend was called; addTo requires it and reset clears it.
   */
  public final BitSet assignedFields = new BitSet(2);
  
  public StoreRecommend recommend;
  
  public Function1 listener = null;
  
  @Override
  public final int getDefaultLayout()
  {
    // The view is built in buildView rather than inflated, so no layout id exists; layout(int)
    // rejects one for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }
  
  @Override
  public final int getViewType()
  {
    return 0;
  }
  
  @Override
  public final void a(Object paramObject, int paramInt)
  {
    HomeGenresItem homeGenresItem = (HomeGenresItem)paramObject;
    // Only Epoxy's check that the model did not change after being added; a change detected here
    // throws with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", paramInt);
  }
  
  @Override
  public final void addTo(EpoxyController paramController)
  {
    super.addTo(paramController);
    addWithDebugValidation(paramController);
    // Checked after the add, so a model without recommend throws IllegalStateException once it is
    // handed to the controller; a null passed to setRecommend still counts as set.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }
  
  @Override
  public final void b(int paramInt, Object paramObject)
  {
    HomeGenresItem homeGenresItem = (HomeGenresItem)paramObject;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", paramInt);
    // refreshGenres runs only after the state check for changes during binding has passed.
    homeGenresItem.refreshGenres();
  }
  
  @Override
  public final int getSpanSize(int paramInt1, int paramInt2, int paramInt3)
  {
    // Returns the first argument, the total span count in Epoxy's call, so the row spans the full
    // width of a grid.
    return paramInt1;
  }
  
  @Override
  public final EpoxyModel layout(int paramInt)
  {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }
  
  @Override
  public final void bind(Object paramObject)
  {
    HomeGenresItem homeGenresItem = (HomeGenresItem)paramObject;
    // A full bind writes both values with no comparison.
    homeGenresItem.setClickListener(listener);
    homeGenresItem.recommend = recommend;
  }
  
  @Override
  public final View buildView(ViewGroup paramViewGroup)
  {
    HomeGenresItem homeGenresItem = new HomeGenresItem(paramViewGroup.getContext());
    // The width is MATCH_PARENT (-1) and the height WRAP_CONTENT (-2).
    homeGenresItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return (View)homeGenresItem;
  }
  
  @Override
  public final void bind(Object paramObject, EpoxyModel paramPreviousModel)
  {
    HomeGenresItem homeGenresItem = (HomeGenresItem)paramObject;
    if (!(paramPreviousModel instanceof HomeGenresItemModel)) {
      homeGenresItem.setClickListener(listener);
      homeGenresItem.recommend = recommend;
      return;
    }
    // Only push the values that differ from the previously bound model
    HomeGenresItemModel previous = (HomeGenresItemModel)paramPreviousModel;
    // The listener is reapplied only when it appears or disappears, so swapping one non-null
    // listener for another keeps the old one on the view. recommend is compared with equals, and
    // two nulls count as equal.
    if ((listener == null) != (previous.listener == null)) {
      homeGenresItem.setClickListener(listener);
    }
    if (recommend != null ? !recommend.equals(previous.recommend) : previous.recommend != null) {
      homeGenresItem.recommend = recommend;
    }
  }
  
  @Override
  public final void unbind(Object paramObject)
  {
    HomeGenresItem homeGenresItem = (HomeGenresItem)paramObject;
    super.unbind(homeGenresItem);
    // The click listener is dropped after Epoxy's unbind so a recycled view no longer calls into
    // this model; addItemTouchListener is then called on the view.
    homeGenresItem.setClickListener(null);
    homeGenresItem.addItemTouchListener();
  }
  
  /**
   * Unlike the book ranking model's setter, this one returns the model so that calls can be
   * chained.
   */
  public final HomeGenresItemModel setId(String paramString)
  {
    super.id(paramString);
    return this;
  }
  
  public final HomeGenresItemModel setRecommend(StoreRecommend paramStoreRecommend)
  {
    assignedFields.set(0);
    // onMutation runs before the field changes, so Epoxy can refuse edits to a model that was
    // already added.
    onMutation();
    recommend = paramStoreRecommend;
    return this;
  }
  
  public final HomeGenresItemModel setListener(Function1 paramFunction1)
  {
    onMutation();
    listener = paramFunction1;
    return this;
  }
  
  public final HomeGenresItemModel setSpanSizeOverride(com.airbnb.epoxy.b0_2 paramCallback)
  {
    super.spanSizeOverride(paramCallback);
    return this;
  }
  
  @Override
  public final EpoxyModel id(long paramLong)
  {
    super.id(paramLong);
    return this;
  }
  
  @Override
  public final EpoxyModel id(Number[] paramArrayOfNumber)
  {
    super.id(paramArrayOfNumber);
    return this;
  }
  
  @Override
  public final EpoxyModel id(long paramLong1, long paramLong2)
  {
    super.id(paramLong1, paramLong2);
    return this;
  }
  
  @Override
  public final EpoxyModel id(CharSequence paramCharSequence)
  {
    super.id(paramCharSequence);
    return this;
  }
  
  @Override
  public final EpoxyModel id(CharSequence paramCharSequence, CharSequence[] paramArrayOfCharSequence)
  {
    super.id(paramCharSequence, paramArrayOfCharSequence);
    return this;
  }
  
  @Override
  public final EpoxyModel id(CharSequence paramCharSequence, long paramLong)
  {
    super.id(paramCharSequence, paramLong);
    return this;
  }
  
  @Override
  public final EpoxyModel hide()
  {
    super.hide();
    return this;
  }
  
  @Override
  public final EpoxyModel show()
  {
    super.show();
    return this;
  }
  
  @Override
  public final EpoxyModel show(boolean paramBoolean)
  {
    super.show(paramBoolean);
    return this;
  }
  
  @Override
  public final EpoxyModel spanSizeOverride(com.airbnb.epoxy.b0_2 paramCallback)
  {
    super.spanSizeOverride(paramCallback);
    return this;
  }
  
  @Override
  public final EpoxyModel reset()
  {
    // Clearing the bit makes the recommend check in addTo fail again until setRecommend is called.
    assignedFields.clear();
    recommend = null;
    listener = null;
    super.reset();
    return this;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof HomeGenresItemModel)) {
      return false;
    }
    if (!super.equals(paramObject)) {
      return false;
    }
    HomeGenresItemModel other = (HomeGenresItemModel)paramObject;
    if (recommend != null ? !recommend.equals(other.recommend) : other.recommend != null) {
      return false;
    }
    // Models that differ only in which non-null listener they hold compare equal and are treated
    // as unchanged.
    return (listener == null) == (other.listener == null);
  }
  
  @Override
  public final String toString()
  {
    // The listener is not part of the text.
    return "HomeGenresItemModel_{recommend_StoreRecommend=" + recommend + "}" + super.toString();
  }
  
  @Override
  public final int hashCode()
  {
    int i = super.hashCode();
    StoreRecommend localStoreRecommend = recommend;
    // Example: with a base hash of 1, recommend null and a listener set, the result is 31 ×
    // 28629151 + 1 = 887503682; larger inputs wrap on int overflow.
    return (31 * (i * 28629151 + (localStoreRecommend == null ? 0 : localStoreRecommend.hashCode()))) + (listener == null ? 0 : 1);
  }
  
  @Override
  public final void onVisibilityStateChanged(int paramInt, Object paramObject)
  {
    // Visibility events are only forwarded; this row reports nothing to listeners.
    super.onVisibilityStateChanged(paramInt, (HomeGenresItem)paramObject);
  }
  
  @Override
  public final void onVisibilityChanged(float paramFloat1, float paramFloat2, int paramInt1, int paramInt2, Object paramObject)
  {
    super.onVisibilityChanged(paramFloat1, paramFloat2, paramInt1, paramInt2, (HomeGenresItem)paramObject);
  }
}
