/*
 * Runs the More screen. The clear control recursively empties the internal and external cache
 * directories and then opens ClearActivity; the back control finishes the screen.
 */
package com.myapp.lemoncamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;

/**
 * "More" page: 清除缓存 empties the cache folders (the picker's copies) and opens ClearActivity.
 */
public class MoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both caches are emptied synchronously on the UI thread before the next screen
				// starts; a null external cache directory is tolerated by deleteFiles.
				deleteFiles(getCacheDir());
				deleteFiles(getExternalCacheDir());
				startActivity(new Intent(MoreActivity.this, ClearActivity.class));
			}
		});

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	// Empties dir, keeping dir itself; a plain file or null lists nothing.
	private void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children are emptied first because File.delete fails on a directory that still has
			// entries.
			deleteFiles(file);
			file.delete();
		}
	}
}
