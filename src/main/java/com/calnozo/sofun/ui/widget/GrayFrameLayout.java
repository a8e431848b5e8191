/*
 * A FrameLayout that draws its background and children through a zero-saturation color filter, so
 * everything inside appears in grayscale.
 */
package com.calnozo.sofun.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GrayFrameLayout extends FrameLayout {

	private Paint mPaint = new Paint();

    public GrayFrameLayout(Context context, AttributeSet attrs){
        super(context,attrs);

		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// With null bounds the layer covers the whole canvas; the filter is applied when restore
		// composites the layer.
		canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public void draw(Canvas canvas) {
		// Both passes are wrapped because a ViewGroup that skips its own drawing gets only
		// dispatchDraw, while draw also covers the background.
		canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
	}

}
