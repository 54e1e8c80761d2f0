/*
 * Editor screen built on a PhotoView and a StickerView. One button shows an uncropped picked image
 * in the PhotoView. Another takes a square-cropped pick and passes it to the StickerView wrapped
 * in d, together with three b icons. A third adds a configured j, and save hands a newly created
 * file to the StickerView. Both picks share one MediaPicker, which sees results only because the
 * activity-result and permission callbacks forward them to it. When the listener's e callback
 * fires for a j, a StickerTextDialog writes the entered text and colour back to that object.
 */
package com.myapp.lemoncamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.myapp.config.dialog.DialogHelper;
import com.myapp.lemoncamera.imagepicker.cropper.CropImage;
import com.myapp.lemoncamera.imagepicker.cropper.CropImageView;
import com.myapp.lemoncamera.picker.MediaPicker;
import com.myapp.lemoncamera.text.StickerTextDialog;
import com.myapp.lemoncamera.text.TextInputListener;
import com.myapp.lemoncamera.util.FileSaver;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.b;
import com.xiaopo.flying.sticker.c;
import com.xiaopo.flying.sticker.d;
import com.xiaopo.flying.sticker.e;
import com.xiaopo.flying.sticker.g;
import com.xiaopo.flying.sticker.j;
import com.xiaopo.flying.sticker.k;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class DIYActivity extends Activity implements View.OnClickListener {

	private PhotoView photoView;
	private StickerView stickerView;
	/**
	 * Used by both btn_add and btn_pic. Each tap sets the crop flag and passes a fresh callback,
	 * so the settings of the latest tap apply.
	 */
	private MediaPicker picker = new MediaPicker();
	/**
	 * Path of the last uncropped pick, taken from Uri.getPath. It is null until btn_add returns an
	 * image.
	 */
	private String imagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		picker.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_add:
				picker.setCropEnabled(false);
				picker.pickImage(this, new MediaPicker.PickCallback() {
					@Override
					public void onImageSelected(Uri imageUri) {
						imagePath = imageUri.getPath();
						photoView.setImageURI(imageUri);
					}
				});
				break;
			// Cropped pick: onImageSelected is empty, so only the cropped result is used, through
			// loadBackground. The crop is a rectangle at ratio 5:5 (square) with 640x640 output
			// and no guidelines.
			case R.id.btn_pic:
				picker.setCropEnabled(true);
				picker.pickImage(this, new MediaPicker.PickCallback() {
					@Override
					public void onImageCropped(Uri imageUri) {
						super.onImageCropped(imageUri);
						loadBackground(imageUri);
					}

					@Override
					public void onImageSelected(Uri imageUri) {
					}

					@Override
					public void onCropOptions(CropImage.Builder options) {
						super.onCropOptions(options);
						options.setGuidelinesEnabled(false);
						options.setCropShape(CropImageView.CropShape.RECTANGLE);
						options.setOutputSize(640, 640);
						options.setAspectRatio(5, 5);
					}
				});
				break;
			// Builds a j from the application context, sets it up through its a overloads and i,
			// then passes it to the StickerView with a second argument of 1.
			case R.id.btn_text:
				j textSticker = new j(getApplicationContext());
				textSticker.a("水印相机");
				textSticker.a(Color.WHITE);
				textSticker.a(15f);
				textSticker.i();
				stickerView.a(textSticker, 1);
				break;
			case R.id.btn_save:
				// createFile may return null. In that case only an error toast appears and nothing
				// is handed to the StickerView.
				File imageFile = FileSaver.createFile(this, "Lemon");
				if (imageFile != null) {
					stickerView.a(imageFile);
					imageFile.delete();
					Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "the file is null！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_cancle:
				// Leaving asks for confirmation only while the StickerView reports a current
				// sticker; otherwise the screen closes at once.
				if (stickerView.getCurrentSticker() != null) {
					DialogHelper.showExitConfirmDialog(this, new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							finish();
						}
					});
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy);
		initViews();
		initStickers();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The picker receives every permission result first. Code 110 is the storage request from
		// initStickers, and a refusal opens this app's details page in system settings.
		picker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		if (requestCode == 110) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(DIYActivity.this, "授权成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(DIYActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
			}
		}
	}

	private void initViews() {
		photoView = findViewById(R.id.pv);
		stickerView = findViewById(R.id.sticker_view);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_pic).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
	}

	private void initStickers() {
		// Read access to storage is requested at runtime only on API 23 and above, and only when
		// not yet granted. The answer arrives under code 110.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(DIYActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
		}
		// Only the e callback has a body; the other seven callbacks are empty.
		stickerView.a(new StickerView.b() {
			@Override
			public void a(@NonNull g sticker) {
			}

			@Override
			public void b(@NonNull g sticker) {
			}

			@Override
			public void c(@NonNull g sticker) {
			}

			@Override
			public void e(@NonNull final g sticker) {
				// 文字贴纸：弹出编辑框修改文字和颜色
				if (sticker instanceof j) {
					// Only a j reacts. The dialog result is applied to that same object, not to a
					// new one.
					StickerTextDialog.show(DIYActivity.this, stickerView, new TextInputListener() {
						@Override
						public void onTextEntered(String text, int color) {
							j textSticker = (j) sticker;
							// Empty input keeps the current text. The colour and
							// Layout.Alignment.ALIGN_CENTER are always passed before i, then the
							// StickerView receives the object through d and is redrawn.
							if (!TextUtils.isEmpty(text)) {
								textSticker.a(text);
							}
							textSticker.a(color);
							textSticker.a(Layout.Alignment.ALIGN_CENTER);
							textSticker.i();
							stickerView.d(textSticker);
							stickerView.invalidate();
						}
					});

				}
			}

			@Override
			public void d(@NonNull g sticker) {

			}

			@Override
			public void f(@NonNull g sticker) {
			}

			@Override
			public void g(@NonNull g sticker) {
			}

			@Override
			public void h(@NonNull g sticker) {
			}
		});
	}

	/**
	 * Builds three b icons from drawables, with second arguments 0, 3 and 1 and handlers c, k and
	 * e, and installs them. It then sets a white background and two flags, decodes the picked URI
	 * into a Drawable and passes it to the StickerView wrapped in d.
	 */
	private void loadBackground(Uri imageUri) {
		final b deleteIcon = new b(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
				0);
		deleteIcon.a(new c());

		final b zoomIcon = new b(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
				3);
		zoomIcon.a(new k());

		final b flipIcon = new b(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp)
				, 1);
		flipIcon.a(new e());

		stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
		stickerView.setBackgroundColor(Color.WHITE);
		stickerView.b(false);
		stickerView.a(true);
		Drawable drawable = null;
		// try-with-resources closes the stream. An IOException only prints its trace, and drawable
		// keeps its initial null if the stream could not be read.
		try (InputStream stream = this.getContentResolver().openInputStream(imageUri)) {
			drawable = Drawable.createFromStream(stream,"");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		stickerView.a(new d(drawable));
	}
}
