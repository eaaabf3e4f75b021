package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

// Working replacement for the showcase's listener: told which view the dismissing tap fell on.
public interface GuideListener {
    void onDismiss(View view);
}
