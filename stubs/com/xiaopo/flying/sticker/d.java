// Stand-in for the flying-sticker library (not served by any registry): a sticker showing a drawable.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class d extends g {
    private final Drawable drawable;

    public d(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
