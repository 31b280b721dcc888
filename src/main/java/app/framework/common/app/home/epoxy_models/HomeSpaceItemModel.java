/*
 * Describes a fixed spacer on the home screen as an Epoxy model. It has no fields and lets Epoxy
 * inflate the home_recommend_item_space layout, so binding does nothing beyond the base class
 * checks. Its identity rests on the state held by EpoxyModel, to which equals and hashCode
 * delegate.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.tibok.app.R;

public final class HomeSpaceItemModel
    extends EpoxyModel
    implements GeneratedModel
{
  @Override
  public final int getDefaultLayout()
  {
    // There is no buildView override, so Epoxy inflates this layout resource to create the view.
    return R.layout.home_recommend_item_space;
  }
  
  @Override
  public final void a(Object paramObject, int paramInt)
  {
    View view = (View)paramObject;
    // Only Epoxy's state check runs; the cast view is not touched.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", paramInt);
  }
  
  @Override
  public final void addTo(EpoxyController paramController)
  {
    super.addTo(paramController);
    // There are no required fields, so nothing is checked after the add.
    addWithDebugValidation(paramController);
  }
  
  @Override
  public final void b(int paramInt, Object paramObject)
  {
    View view = (View)paramObject;
    // Same state check, for changes made during binding; nothing is written to the view.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", paramInt);
  }
  
  public final HomeSpaceItemModel setDefaultId()
  {
    // Every instance gets the same id string, so two spacers added in one build would share one
    // id.
    super.id("recommendSpaceItem Home");
    return this;
  }
  
  public final HomeSpaceItemModel setSpanSizeOverride(com.airbnb.epoxy.b0_2 paramCallback)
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
  public final EpoxyModel layout(int paramInt)
  {
    // Unlike the programmatic models, a layout id may be set here, and it is passed to EpoxyModel.
    super.layout(paramInt);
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
    // No fields of its own, so only the base state is reset.
    super.reset();
    return this;
  }
  
  @Override
  public final String toString()
  {
    return "HomeSpaceItem_{}" + super.toString();
  }
  
  @Override
  public final int hashCode()
  {
    // Scales the base hash by a constant; for example, a base hash of 2 gives 1847042, and large
    // values wrap on overflow.
    return 923521 * super.hashCode();
  }
  
  @Override
  public final void unbind(Object paramObject)
  {
    super.unbind((View)paramObject);
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof HomeSpaceItemModel)) {
      return false;
    }
    if (!super.equals(paramObject)) {
      return false;
    }
    HomeSpaceItemModel homeSpaceItemModel = (HomeSpaceItemModel)paramObject;
    // With no fields of its own, any two spacers that EpoxyModel considers equal are equal.
    return true;
  }
  
  @Override
  public final void onVisibilityStateChanged(int paramInt, Object paramObject)
  {
    // Visibility events are passed straight through.
    super.onVisibilityStateChanged(paramInt, (View)paramObject);
  }
  
  @Override
  public final void onVisibilityChanged(float paramFloat1, float paramFloat2, int paramInt1, int paramInt2, Object paramObject)
  {
    super.onVisibilityChanged(paramFloat1, paramFloat2, paramInt1, paramInt2, (View)paramObject);
  }
}
