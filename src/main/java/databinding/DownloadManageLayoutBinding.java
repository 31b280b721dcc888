/*
 * Gives typed access to the eight child views of download_manage_layout beneath a LinearLayout
 * root. Creation always goes through bind, either directly on an existing view or via inflate.
 * bind resolves the ids one after another, and a single missing view aborts the whole binding with
 * an exception naming that view's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for layout download_manage_layout. */
public final class DownloadManageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView downloadList;

  @NonNull
  public final LinearLayout editBar;

  @NonNull
  public final LinearLayout selectAllGroup;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final FrameLayout taskDelete;

  @NonNull
  public final CheckBox deleteButton;

  /**
   * The parameter order must match the argument list in bind. Mistakes between same-typed pairs,
   * the LinearLayouts editBar and selectAllGroup or the CheckBoxes selectAll and deleteButton,
   * would go unnoticed at compile time.
   */
  private DownloadManageLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull StatusLayout statusLayout, @NonNull RecyclerView downloadList, @NonNull LinearLayout editBar, @NonNull LinearLayout selectAllGroup, @NonNull CheckBox selectAll, @NonNull FrameLayout taskDelete, @NonNull CheckBox deleteButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.statusLayout = statusLayout;
    this.downloadList = downloadList;
    this.editBar = editBar;
    this.selectAllGroup = selectAllGroup;
    this.selectAll = selectAll;
    this.taskDelete = taskDelete;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a container and the view is not attached;
    // the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadManageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_manage_layout, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static DownloadManageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in declaration order, and the first null leaves id at that view's
    // resource id. For example, a layout that has the five earlier views but lacks select_all
    // reports select_all.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.status_layout;
      StatusLayout statusLayout_ = ViewFinder.findChildView(id, rootView);
      if (statusLayout_ == null) break missingId;
      id = R.id.download_list;
      RecyclerView downloadList_ = ViewFinder.findChildView(id, rootView);
      if (downloadList_ == null) break missingId;
      id = R.id.edit_bar;
      LinearLayout editBar_ = ViewFinder.findChildView(id, rootView);
      if (editBar_ == null) break missingId;
      id = R.id.select_all_group;
      LinearLayout selectAllGroup_ = ViewFinder.findChildView(id, rootView);
      if (selectAllGroup_ == null) break missingId;
      id = R.id.select_all;
      CheckBox selectAll_ = ViewFinder.findChildView(id, rootView);
      if (selectAll_ == null) break missingId;
      id = R.id.task_delete;
      FrameLayout taskDelete_ = ViewFinder.findChildView(id, rootView);
      if (taskDelete_ == null) break missingId;
      id = R.id.delete_button;
      CheckBox deleteButton_ = ViewFinder.findChildView(id, rootView);
      if (deleteButton_ == null) break missingId;
      return new DownloadManageLayoutBinding((LinearLayout) rootView, toolbar_, statusLayout_, downloadList_, editBar_, selectAllGroup_, selectAll_, taskDelete_, deleteButton_);
    }
    // getResourceName yields the full resource name for id, in package:type/entry form, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
