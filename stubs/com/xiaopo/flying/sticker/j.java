// Stand-in for the flying-sticker library (not in any registry): a text sticker, rendered by i().
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class j extends g {
    private final Context context;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public j(Context context) { this.context = context; }

    public void a(String text) { this.text = text; }

    public void a(int color) { paint.setColor(color); }

    // Size in sp.
    public void a(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
    }

    public void a(Layout.Alignment alignment) { this.alignment = alignment; }

    // Lays the text out and renders it into a bitmap of its own size.
    public void i() {
        int w = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint)));
        StaticLayout layout = new StaticLayout(text, paint, w, alignment, 1, 0, false);
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        drawable = new BitmapDrawable(context.getResources(), bitmap);
    }

    public String getText() { return text; }
}
