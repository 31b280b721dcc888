/*
 * Describes one book ranking row on the home screen as an Epoxy model. It holds the book,
 * recommendation, sensor data, a ranking-number flag, a position and three listeners, and pushes
 * them onto a HomeBookRankingItem view that it builds in code. A controller fills the fields
 * through the setters, each of which calls onMutation, and then adds the model; addTo rejects it
 * unless book, sensorData and recommend were set, which is tracked by bits in assignedFields. On
 * bind the values are copied to the view, or only the changed ones when a previous model is
 * supplied, and visibility events are turned into calls on the view's listeners with its sensor
 * data. equals and hashCode compare data fields by value but listeners only by whether they are
 * null.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import app.framework.common.app.home.ItemSensorData;
import listener.PurchaseVisibleListener;
import kotlin.jvm.functions.Function2;
import app.model2.Book;
import app.model2.StoreRecommend;

public final class HomeBookRankingItemModel
    extends EpoxyModel
    implements GeneratedModel
{
  /**
   * Records which setters have been called: bit 1 for showRankingNum, 2 for book, 3 for recommend,
   * 4 for sensorData. addTo reads bits 2 to 4 to enforce required values, both bind paths read bit
   * 1, and reset clears them all.
   */
  public final BitSet assignedFields = new BitSet(8);
  
  /**
   * Copied to the view's position field; it has no assigned bit, so a model whose position was
   * never set binds 0.
   */
  public int realPos = 0;
  
  public boolean showRankingNum;
  
  public Book book;
  
  public StoreRecommend recommend;
  
  public ItemSensorData sensorData;
  
  public Function2 visibleChangeListener = null;
  
  public Function2 fullVisibleChangeListener = null;
  
  public PurchaseVisibleListener listener = null;
  
  @Override
  public final int getDefaultLayout()
  {
    // The view comes from buildView, so there is no layout resource to return; layout(int) below
    // refuses a layout id for the same reason.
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
    HomeBookRankingItem homeBookRankingItem = (HomeBookRankingItem)paramObject;
    // Only runs Epoxy's check that the model was not changed after it was added; a change detected
    // here throws with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", paramInt);
  }
  
  @Override
  public final void addTo(EpoxyController paramController)
  {
    super.addTo(paramController);
    addWithDebugValidation(paramController);
    // These required-value checks run after the model has already been handed to the controller. A
    // missing book, sensorData or recommend therefore throws at add time, and when several are
    // missing the book message wins because it is checked first.
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!assignedFields.get(4)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!assignedFields.get(3)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }
  
  @Override
  public final void b(int paramInt, Object paramObject)
  {
    HomeBookRankingItem homeBookRankingItem = (HomeBookRankingItem)paramObject;
    // Same state check as the pre-bind one, with a message for changes made during binding;
    // bindData on the view is reached only once the check passes.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", paramInt);
    homeBookRankingItem.bindData();
  }
  
  @Override
  public final int getSpanSize(int paramInt1, int paramInt2, int paramInt3)
  {
    // Returns the first argument, which Epoxy passes as the total span count, so in a grid this
    // row takes every span.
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
    HomeBookRankingItem homeBookRankingItem = (HomeBookRankingItem)paramObject;
    bindItem(homeBookRankingItem);
  }
  
  @Override
  public final View buildView(ViewGroup paramViewGroup)
  {
    HomeBookRankingItem homeBookRankingItem = new HomeBookRankingItem(paramViewGroup.getContext());
    // Both dimensions are WRAP_CONTENT (-2), unlike the genres row, whose width fills the parent.
    homeBookRankingItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
    return (View)homeBookRankingItem;
  }
  
  @Override
  public final void bind(Object paramObject, EpoxyModel paramPreviousModel)
  {
    HomeBookRankingItem homeBookRankingItem = (HomeBookRankingItem)paramObject;
    // A previous model of another type offers nothing to diff against, so every field is written.
    if (!(paramPreviousModel instanceof HomeBookRankingItemModel)) {
      bindItem(homeBookRankingItem);
      return;
    }
    // Only push the values that differ from the previously bound model
    HomeBookRankingItemModel previous = (HomeBookRankingItemModel)paramPreviousModel;
    // showRanking follows only values that were set. For example, if the previous model set true
    // and this one never called the setter, the view is reset to false; if both set true, nothing
    // is written.
    if (assignedFields.get(1)) {
      if (showRankingNum != previous.showRankingNum) {
        homeBookRankingItem.showRanking = showRankingNum;
      }
    } else if (previous.assignedFields.get(1)) {
      homeBookRankingItem.showRanking = false;
    }
    // Listeners are compared only by null-ness, matching equals: replacing one non-null listener
    // with another non-null one leaves the view's old listener in place.
    if ((visibleChangeListener == null) != (previous.visibleChangeListener == null)) {
      homeBookRankingItem.setVisibleChangeListener(visibleChangeListener);
    }
    if ((fullVisibleChangeListener == null) != (previous.fullVisibleChangeListener == null)) {
      homeBookRankingItem.setFullVisibleChangeListener(fullVisibleChangeListener);
    }
    // Data fields use equals, with two nulls counting as equal, so only a real change rewrites the
    // view.
    if (book != null ? !book.equals(previous.book) : previous.book != null) {
      homeBookRankingItem.book = book;
    }
    if (sensorData != null ? !sensorData.equals(previous.sensorData) : previous.sensorData != null) {
      homeBookRankingItem.sensorData = sensorData;
    }
    if ((listener == null) != (previous.listener == null)) {
      homeBookRankingItem.setListener(listener);
    }
    if (recommend != null ? !recommend.equals(previous.recommend) : previous.recommend != null) {
      homeBookRankingItem.recommend = recommend;
    }
    if (realPos != previous.realPos) {
      homeBookRankingItem.position = realPos;
    }
  }
  
  /**
   * Writes every field unconditionally. It is used by bind(Object) and by the diffing bind when
   * there is no comparable previous model; showRanking falls back to false when setShowRankingNum
   * was never called.
   */
  public final void bindItem(HomeBookRankingItem homeBookRankingItem)
  {
    homeBookRankingItem.showRanking = (assignedFields.get(1) ? showRankingNum : false);
    homeBookRankingItem.setVisibleChangeListener(visibleChangeListener);
    homeBookRankingItem.setFullVisibleChangeListener(fullVisibleChangeListener);
    homeBookRankingItem.book = book;
    homeBookRankingItem.sensorData = sensorData;
    homeBookRankingItem.setListener(listener);
    homeBookRankingItem.recommend = recommend;
    homeBookRankingItem.position = realPos;
  }
  
  @Override
  public final void unbind(Object paramObject)
  {
    HomeBookRankingItem homeBookRankingItem = (HomeBookRankingItem)paramObject;
    // After Epoxy's own unbind, the three callbacks are dropped so a recycled view does not keep
    // invoking this model's listeners. Data fields stay on the view until the next bind overwrites
    // them.
    super.unbind(homeBookRankingItem);
    homeBookRankingItem.setVisibleChangeListener(null);
    homeBookRankingItem.setFullVisibleChangeListener(null);
    homeBookRankingItem.setListener(null);
  }
  
  public final void setRealPos(int paramInt)
  {
    // Every setter calls onMutation before storing its value, so Epoxy can reject changes made
    // after the model was added to a controller.
    onMutation();
    realPos = paramInt;
  }
  
  /**
   * Takes no argument and always stores true; in this class the flag returns to false only through
   * reset.
   */
  public final void setShowRankingNum()
  {
    assignedFields.set(1);
    onMutation();
    showRankingNum = true;
  }
  
  public final void setBook(Book paramBook)
  {
    // Setting bit 2 is what satisfies the book check in addTo, even when the value passed is null.
    assignedFields.set(2);
    onMutation();
    book = paramBook;
  }
  
  public final void setRecommend(StoreRecommend paramStoreRecommend)
  {
    assignedFields.set(3);
    onMutation();
    recommend = paramStoreRecommend;
  }
  
  public final void setSensorData(ItemSensorData paramItemSensorData)
  {
    assignedFields.set(4);
    onMutation();
    sensorData = paramItemSensorData;
  }
  
  public final void setVisibleChangeListener(Function2 paramFunction2)
  {
    onMutation();
    visibleChangeListener = paramFunction2;
  }
  
  public final void setFullVisibleChangeListener(Function2 paramFunction2)
  {
    onMutation();
    fullVisibleChangeListener = paramFunction2;
  }
  
  public final void setListener(PurchaseVisibleListener paramPurchaseVisibleListener)
  {
    onMutation();
    listener = paramPurchaseVisibleListener;
  }
  
  /**
   * Returns nothing, so unlike the id overloads below it cannot be chained.
   */
  public final void setId(String paramString)
  {
    super.id(paramString);
  }
  
  public final void setSpanSizeOverride(androidx.core.splashscreen.b_2 paramCallback)
  {
    super.spanSizeOverride(paramCallback);
  }
  
  /**
   * This override and the other id, show, hide and span overrides only delegate to EpoxyModel and
   * return this model.
   */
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
    // Clearing assignedFields means the required-value checks in addTo fail again until the
    // setters are called anew.
    assignedFields.clear();
    realPos = 0;
    showRankingNum = false;
    book = null;
    recommend = null;
    sensorData = null;
    visibleChangeListener = null;
    fullVisibleChangeListener = null;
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
    if (!(paramObject instanceof HomeBookRankingItemModel)) {
      return false;
    }
    // Base state held by EpoxyModel, such as the id, must match before the fields of this class
    // are compared.
    if (!super.equals(paramObject)) {
      return false;
    }
    HomeBookRankingItemModel other = (HomeBookRankingItemModel)paramObject;
    if (realPos != other.realPos) {
      return false;
    }
    if (showRankingNum != other.showRankingNum) {
      return false;
    }
    if (book != null ? !book.equals(other.book) : other.book != null) {
      return false;
    }
    if (recommend != null ? !recommend.equals(other.recommend) : other.recommend != null) {
      return false;
    }
    if (sensorData != null ? !sensorData.equals(other.sensorData) : other.sensorData != null) {
      return false;
    }
    // Listeners count only by presence, so two models that differ only in which non-null listener
    // they hold are equal, and Epoxy's diff sees no change.
    if ((visibleChangeListener == null) != (other.visibleChangeListener == null)) {
      return false;
    }
    if ((fullVisibleChangeListener == null) != (other.fullVisibleChangeListener == null)) {
      return false;
    }
    return (listener == null) == (other.listener == null);
  }
  
  @Override
  public final String toString()
  {
    // Listeners are left out of the text; only the data fields and the base model's description
    // appear.
    return "HomeBookRankingItemModel_{realPos_Int=" + realPos + ", showRankingNum_Boolean=" + showRankingNum + ", book_Book=" + book + ", recommend_StoreRecommend=" + recommend + ", sensorData_ItemSensorData=" + sensorData + "}" + super.toString();
  }
  
  @Override
  public final int hashCode()
  {
    // Fields are folded in with the factor 31, in the same order equals compares them, and int
    // overflow simply wraps. Listeners add only 1 or 0, so models that equals treats as equal get
    // the same hash.
    int i = ((super.hashCode() * 28629151 + realPos) * 31 + (showRankingNum ? 1 : 0)) * 31;
    int j = (i + (book != null ? book.hashCode() : 0)) * 31;
    int k = (j + (recommend != null ? recommend.hashCode() : 0)) * 31;
    return (((k + (sensorData != null ? sensorData.hashCode() : 0)) * 31 + (visibleChangeListener != null ? 1 : 0)) * 31 + (fullVisibleChangeListener != null ? 1 : 0)) * 31 + (listener != null ? 1 : 0);
  }
  
  @Override
  public final void onVisibilityStateChanged(int paramInt, Object paramObject)
  {
    HomeBookRankingItem homeBookRankingItem = (HomeBookRankingItem)paramObject;
    // Forward visibility transitions to the item's listeners together with its sensor data
    switch (paramInt)
    {
      // States 0, 1 and 2 invoke no listener; like every listed case, they only read the book's
      // name and id.
      case 0:
      {
        String str = homeBookRankingItem.getBook().name;
        int i = homeBookRankingItem.getBook().id;
        break;
      }
      case 1:
      {
        String str = homeBookRankingItem.getBook().name;
        int i = homeBookRankingItem.getBook().id;
        break;
      }
      case 2:
      {
        String str = homeBookRankingItem.getBook().name;
        int i = homeBookRankingItem.getBook().id;
        break;
      }
      // State 3 reports false and state 4 reports true to fullVisibleChangeListener, each with the
      // view's sensor data; a null listener is skipped.
      case 3:
      {
        Function2 function2 = homeBookRankingItem.fullVisibleChangeListener;
        if (function2 != null) {
          function2.invoke(Boolean.FALSE, homeBookRankingItem.getSensorData());
        }
        String str = homeBookRankingItem.getBook().name;
        int i = homeBookRankingItem.getBook().id;
        break;
      }
      case 4:
      {
        Function2 function2 = homeBookRankingItem.fullVisibleChangeListener;
        if (function2 != null) {
          function2.invoke(Boolean.TRUE, homeBookRankingItem.getSensorData());
        }
        String str = homeBookRankingItem.getBook().name;
        int i = homeBookRankingItem.getBook().id;
        break;
      }
      // State 5 reports true and state 6 reports false to visibleChangeListener in the same way.
      case 5:
      {
        Function2 function2 = homeBookRankingItem.visibleChangeListener;
        if (function2 != null) {
          function2.invoke(Boolean.TRUE, homeBookRankingItem.getSensorData());
        }
        String str = homeBookRankingItem.getBook().name;
        int i = homeBookRankingItem.getBook().id;
        break;
      }
      case 6:
      {
        Function2 function2 = homeBookRankingItem.visibleChangeListener;
        if (function2 != null) {
          function2.invoke(Boolean.FALSE, homeBookRankingItem.getSensorData());
        }
        String str = homeBookRankingItem.getBook().name;
        int i = homeBookRankingItem.getBook().id;
        break;
      }
      default:
        break;
    }
    // Every state, including ones with no case above, is still forwarded to EpoxyModel afterwards.
    super.onVisibilityStateChanged(paramInt, homeBookRankingItem);
  }
  
  @Override
  public final void onVisibilityChanged(float paramFloat1, float paramFloat2, int paramInt1, int paramInt2, Object paramObject)
  {
    HomeBookRankingItem homeBookRankingItem = (HomeBookRankingItem)paramObject;
    String str = homeBookRankingItem.getBook().name;
    int i = homeBookRankingItem.getBook().id;
    System.identityHashCode(homeBookRankingItem);
    // The visibility values are passed on to EpoxyModel unchanged.
    super.onVisibilityChanged(paramFloat1, paramFloat2, paramInt1, paramInt2, homeBookRankingItem);
  }
}
