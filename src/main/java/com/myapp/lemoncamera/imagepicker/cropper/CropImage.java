/*
 * Crops a decoded image file synchronously, with no screen shown. The Builder collects an optional
 * output size and aspect ratio, and crop applies both in one pass. The guideline and shape setters
 * accept their arguments and ignore them. A zero or negative value in either pair leaves that step
 * out.
 */
package com.myapp.lemoncamera.imagepicker.cropper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage {

    public static class Builder {
        /**
         * All four default to zero, which means unset.
         */
        private int outWidth, outHeight, aspectX, aspectY;

        // No crop screen is shown, so there are no guidelines to draw.
        public void setGuidelinesEnabled(boolean enabled) {
        }

        // RECTANGLE is the only shape.
        public void setCropShape(CropImageView.CropShape cropShape) {
        }

        public void setOutputSize(int width, int height) {
            outWidth = width;
            outHeight = height;
        }

        public void setAspectRatio(int x, int y) {
            aspectX = x;
            aspectY = y;
        }

        // Writes the largest centred area of the aspect ratio (whole image if none), scaled to
        // the output size (crop size if none), as a JPEG to dst.
        public void crop(File src, File dst) throws IOException {
            Bitmap source = BitmapFactory.decodeFile(src.getPath());
            if (source == null) {
                throw new IOException("cannot decode " + src);
            }
            int w = source.getWidth(), h = source.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                // Long multiplication keeps the ratio comparison from overflowing int. Example:
                // 400x300 at 1:1 compares 400 > 300, so w becomes 300 and the crop is 300x300.
                if ((long) w * aspectY > (long) h * aspectX) {
                    w = h * aspectX / aspectY;
                } else {
                    h = w * aspectY / aspectX;
                }
            }
            // The offsets centre the crop. Halving rounds down, so in the 400x300 example x starts
            // at 50, and an odd leftover puts the extra pixel on the right or bottom.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            if (outWidth > 0 && outHeight > 0) {
                // Scaling ignores the crop's own ratio, so an output size with a different ratio
                // stretches the image.
                cropped = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
            }
            try (OutputStream out = new FileOutputStream(dst)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
