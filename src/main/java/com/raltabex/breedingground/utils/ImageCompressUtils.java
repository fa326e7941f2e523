/*
 * Reads a picture file at a reduced sample size, re-encodes it as JPEG at quality 70, and returns
 * the bytes as single-line Base64 text.
 */
package com.raltabex.breedingground.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks a picture for upload: at most MAX_SIDE pixels on its longer side, as a JPEG, given as
 * Base64 text.
 */
public class ImageCompressUtils {
    private static final int MAX_SIDE = 800;
    private static final int QUALITY = 70;

    public static String compress(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the width and height and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the factor until the longer side divided by it fits. For 3000x2000 the quotients
        // are 3000, 1500, then 750 at factor 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        // NO_WRAP keeps the text on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
