package com.denzcoskun.imageslider.models;

/**
 * Stand-in for the image slider library's slide (not served by any registry here): a type only,
 * since the app keeps an empty list of them.
 */
public class SlideModel {
}
