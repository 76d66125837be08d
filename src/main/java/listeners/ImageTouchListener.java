/*
 * Passes every touch event to a ScaleGestureDetector. On each scale step, it multiplies a running
 * scale by the gesture's factor and applies the result to the view that was touched last. The
 * scale is kept between gestures, so one pinch continues from where the previous one stopped.
 */
package listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch-zoom for an image view: two fingers scale the touched view between 1x and 5x.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final ScaleGestureDetector detector;
    private View view;
    private float scale = 1f;

    public ImageTouchListener(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamped to 1..5. For example, a scale of 4 with a factor of 1.5 gives 6, which
                // is held at 5.
                scale = Math.max(1f, Math.min(scale * d.getScaleFactor(), 5f));
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stored before the detector runs, because onScale draws on this view.
        view = v;
        detector.onTouchEvent(event);
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
