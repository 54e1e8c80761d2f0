/*
 * Lets the user pick a photo, stamps the current date and time in its bottom-right corner,
 * previews it and writes it to the app's external pictures folder. The MediaPicker keeps the
 * pending callback, so this screen must forward its activity and permission results to it for a
 * pick to finish. The stamped bitmap waits in a field between the pick and the save click.
 */
package com.myapp.lemoncamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.myapp.lemoncamera.picker.MediaPicker;
import com.myapp.lemoncamera.util.FileSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stamps the date and time on a picked photo; saves it as a JPEG.
 */
public class WaterMarkActivity extends Activity implements View.OnClickListener {

	private ImageView imageView;
	/**
	 * Stays null until a photo has been picked, and the save branch checks for that.
	 */
	private Bitmap marked;
	private MediaPicker picker = new MediaPicker();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark);
		imageView = findViewById(R.id.iv_photo);
		findViewById(R.id.btn_pick).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		picker.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		picker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_pick:
				// With cropping off, the picker calls only onImageSelected, passing its cache
				// copy.
				picker.setCropEnabled(false);
				picker.pickImage(this, new MediaPicker.PickCallback() {
					@Override
					public void onImageSelected(Uri imageUri) {
						// The picker hands back a file URI for its cache copy, so getPath gives a
						// local path that decodeFile can read.
						marked = stamp(BitmapFactory.decodeFile(imageUri.getPath()));
						imageView.setImageBitmap(marked);
					}
				});
				break;
			case R.id.btn_save:
				if (marked == null) {
					Toast.makeText(this, "请先选择照片", Toast.LENGTH_SHORT).show();
					break;
				}
				File imageFile = FileSaver.createFile(this, "WaterMark");
				if (imageFile == null) {
					Toast.makeText(this, "the file is null！", Toast.LENGTH_SHORT).show();
					break;
				}
				// Try-with-resources closes the stream even if compress throws; an IOException is
				// only logged and shows no toast.
				try (FileOutputStream out = new FileOutputStream(imageFile)) {
					marked.compress(Bitmap.CompressFormat.JPEG, 90, out);
					Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				break;
			case R.id.iv_back:
				finish();
				break;
		}
	}

	// White date text on a half-dark band, so it reads on light and dark photos alike.
	private Bitmap stamp(Bitmap photo) {
		// A mutable ARGB_8888 copy is needed because a Canvas draws only into mutable bitmaps, and
		// the original stays untouched.
		Bitmap bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Text size scales with width. For example, 1080 px wide gives 54 px text and 27 px
		// padding, and the size never drops below 12 px.
		paint.setTextSize(Math.max(12f, w / 20f));
		paint.setTextAlign(Paint.Align.RIGHT);
		String text = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		float pad = paint.getTextSize() / 2;
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(0x99000000);
		// The band covers the measured text width plus padding on both sides and one text height
		// plus padding above and below, anchored to the bottom-right corner.
		canvas.drawRect(w - paint.measureText(text) - 2 * pad, h - paint.getTextSize() - 2 * pad, w, h, paint);
		paint.setColor(Color.WHITE);
		// With right alignment, x marks the text's end. Raising the baseline by the descent keeps
		// descenders inside the band.
		canvas.drawText(text, w - pad, h - pad - paint.descent(), paint);
		return bitmap;
	}
}
