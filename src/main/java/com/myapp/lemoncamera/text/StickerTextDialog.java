/*
 * Shows a frameless dialog for the current sticker's text and colour. On confirm it passes the
 * typed text and parsed colour to the listener, then dismisses. The cast means the current sticker
 * must be a j, whose text becomes the hint.
 */
package com.myapp.lemoncamera.text;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.myapp.lemoncamera.R;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.j;

// Asks for text and colour; the hint shows the current text (empty keeps it), each colour button's tag is its colour.
public class StickerTextDialog {

    public static void show(Activity activity, StickerView stickerView, final TextInputListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.AppTheme_Dialog_NoFrame_Shadow);
        dialog.setContentView(R.layout.dialog_sticker_text);
        final EditText input = dialog.findViewById(R.id.et_sticker_text);
        input.setHint(((j) stickerView.getCurrentSticker()).getText());
        final RadioGroup colors = dialog.findViewById(R.id.rg_sticker_color);
        dialog.findViewById(R.id.btn_sticker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A radio button must be checked, and its tag must be a string Color.parseColor
                // accepts, such as #RRGGBB.
                String color = (String) dialog.findViewById(colors.getCheckedRadioButtonId()).getTag();
                listener.onTextEntered(input.getText().toString(), Color.parseColor(color));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
