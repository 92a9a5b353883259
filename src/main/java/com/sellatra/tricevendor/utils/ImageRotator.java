package com.sellatra.tricevendor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap upright by the degrees its EXIF orientation asks for.
 */
public class ImageRotator {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
