/*
 * Wraps the views of an exit-recommendation panel: tag flow, content text, name, a start-read
 * action, a loading area and a total count text, all under a ConstraintLayout root. bind makes ten
 * lookups in a fixed order and throws at the first absent ID, reporting its resource name. Six of
 * the found views go into the binding. The tag container, shimmer loader, content layout and title
 * are required to exist but are dropped, so callers can reach them only from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tibok.app.R;

import app.util.ViewFinder;
import elritix.io.component.widget.FlowLayout;

public final class ExitRecommendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FlowLayout bookTagLayout;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatTextView name;

    /**
     * Typed as a plain TextView, while name and content are AppCompatTextView. The casts in bind
     * must match these types or ClassCastException is thrown.
     */
    @NonNull
    public final TextView startRead;

    /**
     * Holds the loading area stored by bind. The shimmer view found under chapter_loading is
     * checked for presence but not kept.
     */
    @NonNull
    public final LinearLayoutCompat loadingLayout;

    @NonNull
    public final TextView totalPv;

    public ExitRecommendBinding(@NonNull ConstraintLayout root,
            @NonNull FlowLayout bookTagLayout, @NonNull AppCompatTextView content, @NonNull AppCompatTextView name,
            @NonNull TextView startRead, @NonNull LinearLayoutCompat loadingLayout, @NonNull TextView totalPv) {
        this.root = root;
        this.bookTagLayout = bookTagLayout;
        this.content = content;
        this.name = name;
        this.startRead = startRead;
        this.loadingLayout = loadingLayout;
        this.totalPv = totalPv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ExitRecommendBinding bind(@NonNull View view) {

        // id records the ID of the lookup in progress, so after a break the message names the
        // first missing view.
        int id;
        missingId:
        {
            id = R.id.book_tag_layout;
            FlowLayout bookTagLayout = (FlowLayout) ViewFinder.findChildViewById(R.id.book_tag_layout,view);
            if (bookTagLayout == null) {
                break missingId;
            }

            // Checked only for presence. The FlowLayout inside it is what gets stored.
            id = R.id.book_tag_layout_container;
            ConstraintLayout bookTagLayoutContainer = (ConstraintLayout) ViewFinder.findChildViewById(R.id.book_tag_layout_container,view);
            if (bookTagLayoutContainer == null) {
                break missingId;
            }

            // This view must be present for bind to succeed, but nothing keeps a reference to it
            // afterwards.
            id = R.id.chapter_loading;
            ShimmerFrameLayout chapterLoading = (ShimmerFrameLayout) ViewFinder.findChildViewById(R.id.chapter_loading,view);
            if (chapterLoading == null) {
                break missingId;
            }

            // The content layout is required but not kept. Only the content text inside it is
            // stored.
            id = R.id.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.content_layout,view);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.exit_recommend_content;
            AppCompatTextView content = (AppCompatTextView) ViewFinder.findChildViewById(R.id.exit_recommend_content,view);
            if (content == null) {
                break missingId;
            }

            id = R.id.exit_recommend_name;
            AppCompatTextView name = (AppCompatTextView) ViewFinder.findChildViewById(R.id.exit_recommend_name,view);
            if (name == null) {
                break missingId;
            }

            id = R.id.exit_recommend_start_read;
            TextView startRead = (TextView) ViewFinder.findChildViewById(R.id.exit_recommend_start_read,view);
            if (startRead == null) {
                break missingId;
            }

            // The title must exist but is not passed to the constructor. Setting it requires
            // finding it again from the root.
            id = R.id.exit_recommend_title;
            AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(R.id.exit_recommend_title,view);
            if (title == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayoutCompat loadingLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(R.id.loading_layout,view);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.total_pv;
            TextView totalPv = (TextView) ViewFinder.findChildViewById(R.id.total_pv,view);
            if (totalPv == null) {
                break missingId;
            }

            // The root cast comes only after every lookup has succeeded.
            return new ExitRecommendBinding((ConstraintLayout) view, bookTagLayout,
                    content, name, startRead, loadingLayout, totalPv);
        }
        // Reached only through a break. The message ends with the full resource name of the
        // missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
