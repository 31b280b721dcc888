/*
 * Binds fragment_reader_layout to eleven typed child views beneath a FrameLayout root. Unlike most
 * bindings here it offers only the three-argument inflate, so callers pass a parent (or null) and
 * the attach flag explicitly. bind resolves every id in turn and either returns a binding with all
 * fields set or throws, naming the first absent view. The ViewStub field is the unexpanded stub
 * itself, so code that shows the guide must inflate it and use the View that call returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tibok.app.R;

import app.util.ViewFinder;
import group.deny.app.widgets.StatusLayout;

/**
 * Binding for the reader screen (layout fragment_reader_layout): the page list in a refresh layout
 * (pull for the previous chapter, load more for the next) inside a StatusLayout, the top bar with
 * its back button, the bottom bar (the menu: contents, next chapter, settings), the add-to-library indicator and
 * the first-open guide stub.
 */
public final class FragmentReaderLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final StatusLayout readerStatus;

  @NonNull
  public final SmartRefreshLayout readerRefresh;

  @NonNull
  public final RecyclerView readerList;

  @NonNull
  public final LinearLayout readerToolbar;

  @NonNull
  public final ImageView readerTopButton;

  @NonNull
  public final LinearLayout readerBottomBar;

  @NonNull
  public final TextView readerMenuCatalog;

  @NonNull
  public final TextView readerMenuNext;

  @NonNull
  public final TextView readerMenuSettings;

  @NonNull
  public final ImageView readerLikeIndicator;

  /**
   * Points at the ViewStub as found at bind time. Once ViewStub.inflate runs, the stub leaves the
   * hierarchy but this field still refers to it, so keep the View that inflate returns.
   */
  @NonNull
  public final ViewStub readerGuideStub;

  /**
   * The twelve parameters must be in the same order as the call at the end of bind. Three
   * TextViews, two ImageViews and two LinearLayouts share types, so a misordered argument compiles
   * and binds the wrong view.
   */
  private FragmentReaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull StatusLayout readerStatus,
      @NonNull SmartRefreshLayout readerRefresh, @NonNull RecyclerView readerList,
      @NonNull LinearLayout readerToolbar, @NonNull ImageView readerTopButton,
      @NonNull LinearLayout readerBottomBar, @NonNull TextView readerMenuCatalog,
      @NonNull TextView readerMenuNext, @NonNull TextView readerMenuSettings,
      @NonNull ImageView readerLikeIndicator, @NonNull ViewStub readerGuideStub) {
    this.rootView = rootView;
    this.readerStatus = readerStatus;
    this.readerRefresh = readerRefresh;
    this.readerList = readerList;
    this.readerToolbar = readerToolbar;
    this.readerTopButton = readerTopButton;
    this.readerBottomBar = readerBottomBar;
    this.readerMenuCatalog = readerMenuCatalog;
    this.readerMenuNext = readerMenuNext;
    this.readerMenuSettings = readerMenuSettings;
    this.readerLikeIndicator = readerLikeIndicator;
    this.readerGuideStub = readerGuideStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This and bind are the only factories; there is no single-argument overload, so pass null as
   * parent and false to inflate without a container.
   */
  @NonNull
  public static FragmentReaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reader_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentReaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break reports the view that failed. For
    // example, a layout holding the seven views before reader_menu_next but not reader_menu_next
    // itself reports reader_menu_next.
    missingId: {
      id = R.id.reader_status;
      StatusLayout readerStatus = ViewFinder.findChildView(id, rootView);
      if (readerStatus == null) break missingId;
      id = R.id.reader_refresh;
      SmartRefreshLayout readerRefresh = ViewFinder.findChildView(id, rootView);
      if (readerRefresh == null) break missingId;
      id = R.id.reader_list;
      RecyclerView readerList = ViewFinder.findChildView(id, rootView);
      if (readerList == null) break missingId;
      id = R.id.reader_toolbar;
      LinearLayout readerToolbar = ViewFinder.findChildView(id, rootView);
      if (readerToolbar == null) break missingId;
      id = R.id.reader_top_button;
      ImageView readerTopButton = ViewFinder.findChildView(id, rootView);
      if (readerTopButton == null) break missingId;
      id = R.id.reader_bottom_bar;
      LinearLayout readerBottomBar = ViewFinder.findChildView(id, rootView);
      if (readerBottomBar == null) break missingId;
      id = R.id.reader_menu_catalog;
      TextView readerMenuCatalog = ViewFinder.findChildView(id, rootView);
      if (readerMenuCatalog == null) break missingId;
      id = R.id.reader_menu_next;
      TextView readerMenuNext = ViewFinder.findChildView(id, rootView);
      if (readerMenuNext == null) break missingId;
      id = R.id.reader_menu_settings;
      TextView readerMenuSettings = ViewFinder.findChildView(id, rootView);
      if (readerMenuSettings == null) break missingId;
      id = R.id.reader_like_indicator;
      ImageView readerLikeIndicator = ViewFinder.findChildView(id, rootView);
      if (readerLikeIndicator == null) break missingId;
      id = R.id.reader_guide_stub;
      ViewStub readerGuideStub = ViewFinder.findChildView(id, rootView);
      if (readerGuideStub == null) break missingId;
      // The root is cast to FrameLayout, so a layout whose top view is any other type throws
      // ClassCastException here even after every lookup succeeded.
      return new FragmentReaderLayoutBinding((FrameLayout) rootView, readerStatus, readerRefresh,
          readerList, readerToolbar, readerTopButton, readerBottomBar, readerMenuCatalog, readerMenuNext,
          readerMenuSettings, readerLikeIndicator, readerGuideStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
