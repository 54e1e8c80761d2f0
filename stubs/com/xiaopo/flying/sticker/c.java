// Stand-in for the flying-sticker library (not served by any registry): deletes the current sticker.
package com.xiaopo.flying.sticker;

public class c implements IconEvent {
    @Override
    public void onTap(StickerView view) {
        view.remove(view.getCurrentSticker());
    }
}
