// Stand-in for the flying-sticker library (not in any registry): draws stickers over its children, taps select.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    // Listener: a added, c deleted, e tapped; the rest are not fired here.
    public interface b {
        void a(g s);
        void b(g s);
        void c(g s);
        void d(g s);
        void e(g s);
        void f(g s);
        void g(g s);
        void h(g s);
    }

    private final List<g> stickers = new ArrayList<>();
    private List<com.xiaopo.flying.sticker.b> icons = new ArrayList<>();
    private g current;
    private b listener;
    private boolean constrained; // zoom stays within the view
    private boolean locked; // taps are ignored

    public StickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void a(b listener) { this.listener = listener; }

    public void a(boolean constrained) { this.constrained = constrained; }

    public void b(boolean locked) { this.locked = locked; }

    public void setIcons(List<com.xiaopo.flying.sticker.b> icons) { this.icons = icons; }

    public g getCurrentSticker() { return current; }

    public void a(g sticker) { a(sticker, 1); }

    // Adds the sticker centred (whatever the position), shrunk to fit the view, and makes it current.
    public void a(g sticker, int position) {
        float s = Math.min(1, Math.min(getWidth() / (float) sticker.width(), getHeight() / (float) sticker.height()));
        sticker.matrix.setScale(s, s);
        sticker.matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        current = sticker;
        listener.a(sticker);
        invalidate();
    }

    // Puts the sticker in the current one's place.
    public void d(g sticker) {
        sticker.matrix.set(current.matrix);
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    void remove(g sticker) {
        stickers.remove(sticker);
        current = null;
        listener.c(sticker);
        invalidate();
    }

    // Scales the current sticker about its centre.
    void zoom(float s) {
        float[] p = current.corners();
        if (constrained && s * (p[6] - p[0]) > getWidth()) return;
        current.matrix.preScale(s, s);
        invalidate();
    }

    // Centres the icon on its corner of the current sticker.
    private void place(com.xiaopo.flying.sticker.b icon) {
        float[] p = current.corners();
        int x = (int) p[2 * icon.gravity], y = (int) p[2 * icon.gravity + 1], r = icon.drawable.getIntrinsicWidth() / 2;
        icon.drawable.setBounds(x - r, y - r, x + r, y + r);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (g sticker : stickers) sticker.draw(canvas);
        for (int i = 0; current != null && i < icons.size(); i++) {
            place(icons.get(i));
            icons.get(i).drawable.draw(canvas);
        }
    }

    // On a tap an icon of the current sticker runs its event; else the topmost sticker hit becomes current.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        // Only a finished touch acts here, so the current sticker is never dragged, rotated or
        // pinched, unlike the library's StickerView, which moves it as the finger drags.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        int x = (int) event.getX(), y = (int) event.getY();
        for (int i = 0; current != null && i < icons.size(); i++) {
            place(icons.get(i));
            if (icons.get(i).drawable.getBounds().contains(x, y)) {
                icons.get(i).event.onTap(this);
                return true;
            }
        }
        current = null;
        for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
            if (stickers.get(i).contains(x, y)) current = stickers.get(i);
        }
        invalidate();
        if (current != null) listener.e(current);
        return true;
    }

    // Writes the view as shown to the file as a JPEG, and a copy into the gallery.
    public void a(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        for (File f : new File[]{file, new File(gallery, file.getName())}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }
}
