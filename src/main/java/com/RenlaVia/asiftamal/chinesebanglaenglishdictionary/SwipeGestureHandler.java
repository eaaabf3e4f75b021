/*
 * Turns fling gestures on a view into four overridable swipe callbacks: the view's touch events go
 * through onTouch into a GestureDetector, whose fling listener picks the dominant axis and
 * direction and calls onSwipeRight, onSwipeLeft, onSwipeUp or onSwipeDown. Subclasses override the
 * callbacks they need.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureHandler implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public SwipeGestureHandler() {
        gestureDetector = new GestureDetector(new FlingListener());
    }

    private final class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override public boolean onFling(MotionEvent  downEvent,  MotionEvent  moveEvent,
                                         float velocityX, float velocityY) {

            float diffY,
                    diffX;
            boolean result = false;
            try {
                diffY = moveEvent.getY() - downEvent.getY();
                diffX = moveEvent.getX() - downEvent.getX();

                // The larger displacement decides the axis, and both distance and velocity on it
                // must exceed 100. For example, down at (0,0), up at (150,40) with velocityX 300
                // gives |dx| 150 > |dy| 40, both past 100, dx positive, so onSwipeRight runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            result = onSwipeRight();
                        } else {
                            result = onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                            result = onSwipeDown();
                        } else {
                            result = onSwipeUp();
                        }
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }

            return result;}
    }

    public GestureDetector getGestureDetector() { return gestureDetector; }

    @Override public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Each default returns false, so a fling is reported as not consumed unless a subclass
     * overrides the callback.
     */
    public boolean onSwipeRight() { return false; }

    public boolean onSwipeLeft() { return false; }

    public boolean onSwipeUp() { return false; }

    public boolean onSwipeDown() { return false; }
}
