// Stand-in for the flying-sticker library (not in any registry): enlarges the current sticker.
package com.xiaopo.flying.sticker;

public class k implements b.Event {
    @Override
    public void onTap(StickerView view) { view.zoom(1.25f); }
}
