// Stand-in for the flying-sticker library (not in any registry): deletes the current sticker.
package com.xiaopo.flying.sticker;

public class c implements b.Event {
    @Override
    public void onTap(StickerView view) { view.remove(view.getCurrentSticker()); }
}
