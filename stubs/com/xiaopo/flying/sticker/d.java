// Stand-in for the flying-sticker library (not in any registry): a sticker showing a drawable.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class d extends g {
    public d(Drawable drawable) { this.drawable = drawable; }
}
