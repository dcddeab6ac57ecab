package com.c2s.yesmaa.Interfaces;

/**
 * Callback interface; implementers receive a boolean flag and a total number.
 */
public interface InformCartEmptiInterface {
    void EmptiCart(boolean value, int totalNo);
}
