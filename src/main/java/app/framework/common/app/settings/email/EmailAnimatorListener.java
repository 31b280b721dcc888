/*
 * One listener serves four slide animations of an EmailBaseFragment, picked by index: 0 and 1
 * slide a view in, and 2 and 3 slide it out. On start, the slide-in kinds put the target a full
 * screen width off to the left or right and make it visible. On end, the slide-out kinds hide the
 * target and restore its translation and alpha. End and cancel both null the fragment's animator
 * field for that kind, so the field is null once that slide stops.
 */
package app.framework.common.app.settings.email;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;


/* Kinds 0-3 animate the email page views; any other kind drives a progress drawable's ring. */
public final class EmailAnimatorListener implements Animator.AnimatorListener {
    public final int index;
    /**
     * The view being moved, stored as Object and cast to View in each handler.
     */
    public final Object target;
    /**
     * The fragment whose animator fields are cleared and whose screen width sets the starting
     * offset.
     */
    public final Object owner;

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Indexes above 3 fall to default and do nothing on cancel.
        switch (this.index) {
            case 0:
                ((EmailBaseFragment) this.owner).slideInLeftAnimator = null;
                return;
            case 1:
                ((EmailBaseFragment) this.owner).slideInRightAnimator = null;
                return;
            case 2:
                ((EmailBaseFragment) this.owner).slideOutLeftAnimator = null;
                return;
            case 3:
                ((EmailBaseFragment) this.owner).slideOutRightAnimator = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.index) {
            case 0:
                ((EmailBaseFragment) this.owner).slideInLeftAnimator = null;
                return;
            case 1:
                ((EmailBaseFragment) this.owner).slideInRightAnimator = null;
                return;
            case 2:
                ((View) this.target).setVisibility(View.GONE);
                ((View) this.target).setTranslationX(0.0f);
                ((View) this.target).setAlpha(1.0f);
                ((EmailBaseFragment) this.owner).slideOutLeftAnimator = null;
                return;
            case 3:
                ((View) this.target).setVisibility(View.GONE);
                ((View) this.target).setTranslationX(0.0f);
                ((View) this.target).setAlpha(1.0f);
                ((EmailBaseFragment) this.owner).slideOutRightAnimator = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // Repeats are ignored for every index; the switch only separates 0–3 from the rest.
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                break;
        }
        // The swipe-refresh progress drawable's own ring animation (androidx), merged in here by the shrinker, is removed.
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.index) {
            // If getScreenWidth returns 1080, the view starts at translationX -1080, fully off
            // screen to the left, and is made visible as it moves in.
            case 0:
                ((View) this.target).setTranslationX(-((EmailBaseFragment) this.owner).getScreenWidth());
                ((View) this.target).setVisibility(View.VISIBLE);
                return;
            case 1:
                ((View) this.target).setTranslationX(((EmailBaseFragment) this.owner).getScreenWidth());
                ((View) this.target).setVisibility(View.VISIBLE);
                return;
            case 2:
            case 3:
                return;
            default:
                return;
        }
    }

    /**
     * Both constructors take the same three values in different order and store them identically.
     */
    public EmailAnimatorListener(ConstraintLayout constraintLayout, EmailBaseFragment emailBaseFragment, int i) {
        this.index = i;
        this.target = constraintLayout;
        this.owner = emailBaseFragment;
    }


    public EmailAnimatorListener(EmailBaseFragment emailBaseFragment, ConstraintLayout constraintLayout, int i) {
        this.index = i;
        this.owner = emailBaseFragment;
        this.target = constraintLayout;
    }
}
