// Stand-in for the loading-indicator library, which no registry here serves: a row of bars in the
// indicator's colour, drawn while shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final int BARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;
    private boolean shown = false;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The indicator's name; this stand-in draws every one as bars.
     */
    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            // Taller towards the middle, like a level meter.
            float height = getHeight() * (1f - Math.abs(i - BARS / 2) * 0.3f);
            float top = (getHeight() - height) / 2f;
            canvas.drawRect(i * slot + slot * 0.2f, top, (i + 1) * slot - slot * 0.2f, top + height, paint);
        }
    }
}
