/*
 * Layout that stores the canvas's largest bitmap width and height in TextureLimits the first time
 * it draws on a hardware-accelerated canvas.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawing must be enabled, or onDraw never runs.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= 14 && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Drawing is turned off after the first pass, so the limits are read only once; on a
        // software canvas nothing is recorded, yet drawing is still turned off.
        setWillNotDraw(true);
    }
}
