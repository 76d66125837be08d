/*
 * Stops a fling-driven nested scroll once the app bar is fully expanded or fully collapsed, while
 * touch drags behave as before. Both nested scroll callbacks first let the Material behavior move
 * the bar, then pass the scroll delta to one shared edge check.
 */
package com.ZenroTec.Hoy.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behavior that reacts when a non-touch scroll has moved the app bar
 * the whole way up or down.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in a layout attribute.
     */
    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarLayoutBehavior() {
        super();
    }

    /**
     * The top offset is 0 when the bar is fully expanded and minus the total scroll range when
     * fully collapsed.
     */
    private void onEdgeScrolled(int dy, AppBarLayout appBar, View child, int type) {

        // Only flings are stopped, so a finger drag is never cut off.
        if (type == ViewCompat.TYPE_NON_TOUCH) {

            int top = getTopAndBottomOffset();
            // With a range of 200, a top of -200 and dy of 30 (still collapsing), the bar has no
            // room left, so the fling stops.
            if (dy < 0 && top == 0 || dy > 0 && top == -appBar.getTotalScrollRange()) {

                // App bar has reached the top or the bottom
                ViewCompat.stopNestedScroll(child, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    /**
     * Called on every nested scroll step of the target view.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout appBarLayout,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type,
                               int[] consumed) {

        // The superclass runs first, so the offset read in the edge check includes this step's
        // move.
        super.onNestedScroll(coordinatorLayout,
                appBarLayout,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed);

        // Only the distance the target could not consume decides whether the bar is pushed past an
        // edge.
        onEdgeScrolled(dyUnconsumed, appBarLayout, target, type);
    }

    /**
     * Called before the target view consumes a nested scroll step.
     */

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout child,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed,
                                  int type) {

        super.onNestedPreScroll(coordinatorLayout,
                child,
                target,
                dx,
                dy,
                consumed,
                type);


        // The pre-scroll passes the full dy because the target has not consumed any of it yet.
        onEdgeScrolled(dy, child, target,  type);
    }

}
