/*
 * Callback for a cart change, passing a layout flag and a counter.
 */
package com.c2s.yesmaa.Interfaces;

public interface ChangeInCart {
    void cartChanged(boolean changeLayout, int counter);
}
