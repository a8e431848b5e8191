/*
 * A LinearLayout that wraps both its own drawing and its children's in an offscreen layer. The
 * layer's paint carries a zero-saturation ColorMatrix, which removes all color when the layer is
 * composited.
 */
package com.calnozo.sofun.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Same as GrayFrameLayout: renders everything it contains in grayscale.
 */
public class GrayLinearLayout extends LinearLayout {

    private Paint mPaint = new Paint();
    public GrayLinearLayout(Context context, AttributeSet attrs){
        super(context,attrs);

        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, giving gray.
        cm.setSaturation(0);
        mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Covers the case where the layout skips draw and only dispatches drawing to its children.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

}
