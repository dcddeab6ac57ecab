package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for the image cropper library's view (not served by any registry here): only the
 * guideline choice that callers pass to CropImage.
 */
public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
