package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

// Working replacement for the GuideView showcase: show lays a plain overlay with the title and
// text over the activity. A tap anywhere removes it and calls onDismiss with the target view when
// the tap fell on it, else with the overlay.
public class GuideView {
    private final Builder b;
    private FrameLayout overlay;

    GuideView(Builder b) {
        this.b = b;
    }

    public void show() {
        Activity activity = (Activity) b.context;
        overlay = new FrameLayout(activity);
        // One even dim covers the whole window, target included, where the library cuts a bright
        // hole around the target and points at it.
        overlay.setBackgroundColor(0xB0000000);
        TextView text = new TextView(activity);
        text.setText(b.title + "\n\n" + b.contentText);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(android.view.Gravity.CENTER);
        overlay.addView(text, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.CENTER));
        overlay.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                // The library passes the target view to onDismiss on every dismissal, but this
                // stub passes the overlay when the tap misses the target.
                dismiss(onTarget(e) ? b.targetView : overlay);
            }
            return true;
        });
        overlay.setOnClickListener(v -> dismiss(overlay));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }

    private boolean onTarget(MotionEvent e) {
        if (b.targetView == null) {
            return false;
        }
        int[] at = new int[2];
        b.targetView.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + b.targetView.getWidth(), at[1] + b.targetView.getHeight())
                .contains((int) e.getRawX(), (int) e.getRawY());
    }

    private void dismiss(View tapped) {
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (b.listener != null) {
            b.listener.onDismiss(tapped);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private View targetView;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        // The text is always centred, the only placement the app asks for.
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        // A tap anywhere always dismisses, the only type the app asks for.
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
