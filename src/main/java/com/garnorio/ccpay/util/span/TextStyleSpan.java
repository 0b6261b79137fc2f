package com.garnorio.ccpay.util.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in the given colour and size (pixels).
 */
public class TextStyleSpan extends MetricAffectingSpan {
    private final int color;
    private final float textSize;

    public TextStyleSpan(int color, float textSize) {
        this.color = color;
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // The size also goes into measuring, so the line fits the text. The colour only matters
        // for drawing.
        paint.setTextSize(textSize);
    }
}
