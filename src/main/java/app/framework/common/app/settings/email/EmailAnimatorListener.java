package app.framework.common.app.settings.email;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import q1.b_2;
import q1.c_2;

/* Kinds 0-3 animate the email page views; any other kind drives a progress drawable's ring. */
public final class EmailAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 and 1 slide the target in from the left or right, 2 and 3 slide it out. The two-argument
     * constructor always uses 4.
     */
    public final int index;
    public final Object target;
    public final Object owner;

    @Override
    public final void onAnimationCancel(Animator animator) {
        // On cancel, each slide kind only clears its animator field on the fragment. Slide-outs
        // are not hidden here, unlike in onAnimationEnd.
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
                ((View) this.target).setVisibility(8);
                ((View) this.target).setTranslationX(0.0f);
                ((View) this.target).setAlpha(1.0f);
                ((EmailBaseFragment) this.owner).slideOutLeftAnimator = null;
                return;
            case 3:
                ((View) this.target).setVisibility(8);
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
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                break;
        }
        // Runs only for kind 4, since kinds 0 to 3 return above.
        c_2 drawable = (c_2) this.target;
        b_2 ring = (b_2) this.owner;
        drawable.a(1.0f, ring, true);
        ring.k = ring.e;
        ring.l = ring.f;
        ring.m = ring.g;
        // Advances j and wraps to 0 after the last index of i; with length 4, j goes from 3 to 0.
        ring.a((ring.j + 1) % ring.i.length);
        // When i is set, it is cleared and the animator restarts with a 1332 ms duration.
        // Otherwise g grows by 1 on each repeat.
        if (drawable.i) {
            drawable.i = false;
            animator.cancel();
            animator.setDuration(1332);
            animator.start();
            if (ring.n) {
                ring.n = false;
                return;
            }
            return;
        }
        drawable.g += 1.0f;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.index) {
            case 0:
                ((View) this.target).setTranslationX(-((EmailBaseFragment) this.owner).getScreenWidth());
                ((View) this.target).setVisibility(0);
                return;
            case 1:
                ((View) this.target).setTranslationX(((EmailBaseFragment) this.owner).getScreenWidth());
                ((View) this.target).setVisibility(0);
                return;
            case 2:
            case 3:
                return;
            default:
                ((c_2) this.target).g = 0.0f;
                return;
        }
    }

    public EmailAnimatorListener(ConstraintLayout constraintLayout, EmailBaseFragment emailBaseFragment, int i) {
        this.index = i;
        this.target = constraintLayout;
        this.owner = emailBaseFragment;
    }

    public EmailAnimatorListener(c_2 drawable, b_2 ring) {
        this.index = 4;
        this.target = drawable;
        this.owner = ring;
    }

    /**
     * Same fields as the first constructor with the parameter order swapped; the index is still
     * supplied by the caller.
     */
    public EmailAnimatorListener(EmailBaseFragment emailBaseFragment, ConstraintLayout constraintLayout, int i) {
        this.index = i;
        this.owner = emailBaseFragment;
        this.target = constraintLayout;
    }
}
