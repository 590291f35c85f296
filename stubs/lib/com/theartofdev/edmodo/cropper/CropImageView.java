// Replacement for the android-image-cropper library (not served by any package registry).
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
