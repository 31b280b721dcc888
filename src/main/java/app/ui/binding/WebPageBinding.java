/*
 * Wraps a web page screen with a ConstraintLayout root, exposing the header, status layout,
 * toolbar and its image, a progress bar, a pull-to-refresh container and the WebView. bind casts
 * the root first, then looks up eight children in order and throws with the resource name of the
 * first absent one. A second header view, header1, must also exist but is not kept. The found
 * views are passed to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;
import group.deny.app.reader.InsetsHeaderLayout;
import group.deny.app.widgets.StatusLayout;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The view found under R.id.header. The InsetsHeaderLayout under header1 is not kept.
     */
    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Filled from the view under toolbarimage.
     */
    @NonNull
    public final ImageFilterView toolbarImage;

    @NonNull
    public final ProgressBar webProgress;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final WebView webView;

    public WebPageBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout header,
            @NonNull StatusLayout statusLayout, @NonNull Toolbar toolbar,
            @NonNull ImageFilterView toolbarImage, @NonNull ProgressBar webProgress,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView webView) {
        this.root = root;
        this.header = header;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
        this.toolbarImage = toolbarImage;
        this.webProgress = webProgress;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View view) {

        int id;
        missingId:
        {
            // Unlike the other bindings, the root is cast before any lookup. A root of the wrong
            // type fails with ClassCastException even when children are missing.
            ConstraintLayout rootView = (ConstraintLayout) view;


            // id is set before each lookup so the exception reports the first absent view.
            id = R.id.header;
            ConstraintLayout header = (ConstraintLayout) ViewFinder.findChildViewById(R.id.header,view);
            if (header == null) {
                break missingId;
            }

            // header1 is checked for presence only. Its reference is discarded after this check.
            id = R.id.header1;
            InsetsHeaderLayout header1 = (InsetsHeaderLayout) ViewFinder.findChildViewById(R.id.header1, view);
            if (header1 == null) {
                break missingId;
            }

            id = R.id.status_layout;
            StatusLayout statusLayout = (StatusLayout) ViewFinder.findChildViewById(R.id.status_layout,view);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(R.id.toolbar,view);
            if (toolbar == null) {
                break missingId;
            }

            // The local name toolbarimage follows the resource ID. It is stored as toolbarImage.
            id = R.id.toolbarimage;
            ImageFilterView toolbarimage = (ImageFilterView) ViewFinder.findChildViewById(R.id.toolbarimage,view);
            if (toolbarimage == null) {
                break missingId;
            }

            id = R.id.web_progress;
            ProgressBar webProgress = (ProgressBar) ViewFinder.findChildViewById(R.id.web_progress,view);
            if (webProgress == null) {
                break missingId;
            }

            // Found under web_refresh_layout and stored as refreshLayout.
            id = R.id.web_refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(R.id.web_refresh_layout,view);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = (WebView) ViewFinder.findChildViewById(R.id.web_view,view);
            if (webView == null) {
                break missingId;
            }

            // Uses the root cast at the top instead of casting view again.
            return new WebPageBinding(rootView, header, statusLayout, toolbar,
                    toolbarimage, webProgress, refreshLayout, webView);
        }
        // Reached only through a break. For example, if web_view alone is missing, the message
        // ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
