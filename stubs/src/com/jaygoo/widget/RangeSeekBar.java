/*
 * Draws a plain two-thumb bar and reads only the rsb_min and rsb_max layout attributes; the
 * library's other rsb_ attributes, such as rsb_mode for a single thumb or rsb_steps, are ignored
 * in this stub, whereas the library honours them.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the RangeSeekBar library (not served by any registry here): a bar with two thumbs
 * over the range given in the layout (app:rsb_min, app:rsb_max). Dragging a thumb moves it and
 * reports both values to the listener.
 */
public class RangeSeekBar extends View {
    private float minProgress = 0, maxProgress = 100, leftValue, rightValue;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int minAttr = context.getResources().getIdentifier("rsb_min", "attr", context.getPackageName());
        int maxAttr = context.getResources().getIdentifier("rsb_max", "attr", context.getPackageName());
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == minAttr) {
                minProgress = attrs.getAttributeFloatValue(i, minProgress);
            } else if (attrs.getAttributeNameResource(i) == maxAttr) {
                maxProgress = attrs.getAttributeFloatValue(i, maxProgress);
            }
        }
        leftValue = minProgress;
        rightValue = maxProgress;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets both thumbs, kept inside the range and in order. */
    public void setProgress(float leftValue, float rightValue) {
        this.leftValue = Math.max(minProgress, Math.min(leftValue, maxProgress));
        this.rightValue = Math.max(this.leftValue, Math.min(rightValue, maxProgress));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
        }
    }

    /** Sets the left thumb; the right one goes to the end of the range. */
    public void setProgress(float value) {
        setProgress(value, maxProgress);
    }

    private float trackStart() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - getHeight() / 2f - trackStart());
    }

    private float valueAt(float x) {
        float fraction = Math.max(0, Math.min(1, (x - trackStart()) / trackWidth()));
        return minProgress + fraction * (maxProgress - minProgress);
    }

    private float xOf(float value) {
        return trackStart() + (value - minProgress) / (maxProgress - minProgress) * trackWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLeft) {
                    leftValue = Math.min(value, rightValue);
                } else {
                    rightValue = Math.max(value, leftValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue, true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onStopTrackingTouch(this, draggingLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(y / 3);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, paint);
        canvas.drawCircle(xOf(leftValue), y, y * 0.8f, paint);
        canvas.drawCircle(xOf(rightValue), y, y * 0.8f, paint);
    }
}
