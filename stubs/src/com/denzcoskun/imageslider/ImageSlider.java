package com.denzcoskun.imageslider;

/**
 * Stand-in for the image slider library (not served by any registry here): a type only, since
 * the app declares a field of it and never uses it.
 */
public class ImageSlider {
}
