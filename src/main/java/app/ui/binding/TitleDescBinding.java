/*
 * Binds a LinearLayoutCompat root that holds two required text views, tv_title and up_desc. bind
 * looks them up in that order and throws with the resource name of the first one that is absent.
 * Otherwise it returns a binding storing both, with the root cast to LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class TitleDescBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView upDesc;

  public TitleDescBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView upDesc) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.upDesc = upDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewFinder.findView(R.id.tv_title, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.up_desc;
      AppCompatTextView upDesc = ViewFinder.findView(R.id.up_desc, rootView);
      if (upDesc == null) {
        break missingId;
      }

      return new TitleDescBinding((LinearLayoutCompat) rootView, tvTitle, upDesc);
    }
    // If tv_title is missing, up_desc is never searched and the message names tv_title; up_desc
    // can be reported only when tv_title is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
