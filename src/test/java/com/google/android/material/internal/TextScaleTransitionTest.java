/*
 * Exercises TextScaleTransition on plain TextViews. captured() fills a TransitionValues the way
 * the framework would, and createAnimator() yields an animator only when the start and end scales
 * differ.
 */
package com.google.android.material.internal;

import static org.junit.Assert.*;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.transition.TransitionValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextScaleTransitionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TextScaleTransition transition = new TextScaleTransition();

    private TransitionValues captured(TextView view, boolean start) {
        TransitionValues values = new TransitionValues(view);
        // Start and end values go through different capture methods, so each side must use the one
        // that matches its role.
        if (start) transition.captureStartValues(values); else transition.captureEndValues(values);
        return values;
    }

    @Test
    public void animatesTheEndViewFromTheStartScaleToItsOwn() {
        TextView from = new TextView(context);
        TextView to = new TextView(context);
        to.setScaleX(2f);
        Animator animator = transition.createAnimator(new FrameLayout(context), captured(from, true), captured(to, false));
        animator.start();
        // end() jumps to the final frame; only scaleX was set to 2, yet both axes are expected at
        // 2, so the animator drives scaleY from the same captured value.
        animator.end();
        assertEquals(2f, to.getScaleX(), 0f);
        assertEquals(2f, to.getScaleY(), 0f);
    }

    @Test
    public void equalScalesNeedNoAnimator() {
        assertNull(transition.createAnimator(new FrameLayout(context), captured(new TextView(context), true),
                captured(new TextView(context), false)));
    }
}
