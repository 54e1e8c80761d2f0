// Stand-in for the flying-sticker library (not in any registry): an icon at a corner of the current sticker.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class b {
    // What a tapped icon does.
    public interface Event {
        void onTap(StickerView view);
    }

    final Drawable drawable;
    final int gravity; // 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom
    Event event;

    public b(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void a(Event event) { this.event = event; }
}
