// Stand-in replacement for bm-x PhotoView (com.bm.library.PhotoView, not served), written from the app's
// caller (DialogUtil's image viewer): an ImageView that, after enable(), zooms with a pinch between
// 1x and 4x. Taps still reach the click listener; a pinch does not count as a tap.
package com.bm.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private boolean enabled;
    private boolean zoomedInGesture;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                zoomedInGesture = true;
                return true;
            }
        });
    }

    /** Turns pinch zoom on. */
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) zoomedInGesture = false;
            scaleDetector.onTouchEvent(event);
            // a pinch is not a tap: the click listener must not fire when it ends
            if (zoomedInGesture) event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event) || enabled;
    }
}
