// Stand-in for the flying-sticker library (not served by any registry): mirrors the current sticker.
package com.xiaopo.flying.sticker;

public class e implements IconEvent {
    @Override
    public void onTap(StickerView view) {
        view.transform(-1f, 1f);
    }
}
