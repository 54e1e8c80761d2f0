// Stand-in for the flying-sticker library (not in any registry): mirrors the current sticker.
package com.xiaopo.flying.sticker;

public class e implements b.Event {
    @Override
    public void onTap(StickerView view) {
        view.getCurrentSticker().flipped ^= true;
        view.invalidate();
    }
}
