/*
 * Callback passing a cart-empty flag together with a total count.
 */
package com.c2s.yesmaa.Interfaces;

public interface InformCartEmptyInterface {
    void EmptyCart(boolean value, int totalNo);
}
