package com.raltabex.breedingground.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line ticker: after startScroll its text moves in from the right edge and out at the left,
 * once, then the listener is told.
 */
public class HorizontalScrollTextView extends TextView {
    private static final int STEP = 3;
    private static final long FRAME = 16;
    private int viewWidth;
    private int position;
    private boolean scrolling;
    private OnScrollCompleteListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            position += STEP;
            scrollTo(position - viewWidth, 0);
            if (position - viewWidth > getPaint().measureText(getText().toString())) {
                scrolling = false;
                if (listener != null) {
                    listener.onScrollComplete();
                }
            } else {
                postDelayed(this, FRAME);
            }
        }
    };

    public HorizontalScrollTextView(Context context) {
        super(context);
    }

    public HorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Measures the track: the view's width, or the screen's before the view is laid out. */
    public void init(WindowManager windowManager) {
        viewWidth = getWidth() > 0 ? getWidth() : windowManager.getDefaultDisplay().getWidth();
        position = 0;
        scrollTo(-viewWidth, 0);
    }

    public void startScroll() {
        scrolling = true;
        removeCallbacks(tick);
        post(tick);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(tick);
    }

    public void setOnScrollCompleteListener(OnScrollCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnScrollCompleteListener {
        void onScrollComplete();
    }
}
