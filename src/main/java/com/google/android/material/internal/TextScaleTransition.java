/*
 * Records each TextView's horizontal scale as the start and end value of a transition. When the
 * two values differ, it returns an animator that writes the interpolated value to both scale axes.
 * Both capture calls run before createAnimator reads the stored values.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.Map;

// Animates the scale of a TextView between the captured start and end values.
public class TextScaleTransition extends Transition {

  /**
   * Views that are not TextViews store nothing. Only scaleX is read, and the animator later writes
   * the same value to scaleY.
   */
  private void captureScale(androidx.transition.TransitionValues transitionValues) {
    View view = transitionValues.view;
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      transitionValues.values.put("android:textscale:scale", textView.getScaleX());
    }
  }

  @Override
  public void captureStartValues(androidx.transition.TransitionValues transitionValues) {
    captureScale(transitionValues);
  }

  @Override
  public void captureEndValues(androidx.transition.TransitionValues transitionValues) {
    captureScale(transitionValues);
  }

  @Override
  public Animator createAnimator(ViewGroup sceneRoot, androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
    // Returning null tells the transition framework to skip this view, as when it is missing at
    // one end or is not a TextView.
    if (startValues == null || endValues == null || !(startValues.view instanceof TextView) || !(endValues.view instanceof TextView)) {
      return null;
    }
    final TextView textView = (TextView) endValues.view;
    Map<String, Object> startVals = startValues.values;
    Map<String, Object> endVals = endValues.values;

    // A missing key falls back to 1.0f, the unscaled size.
    float startScale = startVals.get("android:textscale:scale") != null
        ? (Float) startVals.get("android:textscale:scale")
        : 1.0f;
    float endScale = endVals.get("android:textscale:scale") != null
        ? (Float) endVals.get("android:textscale:scale")
        : 1.0f;

    // Equal scales, e.g. 1.0f at both ends, need no animator.
    if (startScale == endScale) {
      return null;
    }

    ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Both axes get the same value, so the text scales uniformly about its pivot.
        float scale = (Float) animation.getAnimatedValue();
        textView.setScaleX(scale);
        textView.setScaleY(scale);
      }
    });
    return animator;
  }
}
