// Stand-in for the flying-sticker library (not served by any registry): enlarges the current sticker.
package com.xiaopo.flying.sticker;

public class k implements IconEvent {
    @Override
    public void onTap(StickerView view) {
        view.transform(1.25f, 1.25f);
    }
}
