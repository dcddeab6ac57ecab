package com.jaygoo.widget;

/**
 * Stand-in for the RangeSeekBar library's listener (not served by any registry here): told of
 * every change of the two thumbs.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
