/*
 * Holds the crop shape enum, whose only value is a rectangle.
 */
package com.myapp.lemoncamera.imagepicker.cropper;

public class CropImageView {

    public enum CropShape {
        RECTANGLE
    }
}
