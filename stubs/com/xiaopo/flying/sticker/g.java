// Stand-in for the flying-sticker library (not in any registry): a sticker, drawn through its matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class g {
    // Maps the sticker's own coordinates, origin at its centre, into the view.
    final Matrix matrix = new Matrix();
    Drawable drawable;
    boolean flipped; // mirrored left to right

    public Drawable getDrawable() { return drawable; }

    int width() { return drawable == null ? 0 : drawable.getIntrinsicWidth(); }

    int height() { return drawable == null ? 0 : drawable.getIntrinsicHeight(); }

    // Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y pairs).
    float[] corners() {
        float x = width() / 2f, y = height() / 2f;
        float[] p = {-x, -y, x, -y, -x, y, x, y};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return Math.abs(p[0]) <= width() / 2f && Math.abs(p[1]) <= height() / 2f;
    }

    void draw(Canvas canvas) {
        if (drawable == null) return;
        canvas.save();
        canvas.concat(matrix);
        if (flipped) canvas.scale(-1, 1);
        drawable.setBounds(-width() / 2, -height() / 2, width() - width() / 2, height() - height() / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
