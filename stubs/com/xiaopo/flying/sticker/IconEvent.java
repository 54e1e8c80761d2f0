// Stand-in for the flying-sticker library (not served by any registry): what a tapped icon does.
package com.xiaopo.flying.sticker;

public interface IconEvent {
    void onTap(StickerView view);
}
