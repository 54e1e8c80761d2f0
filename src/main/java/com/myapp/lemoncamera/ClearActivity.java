/*
 * Screen that restarts a ProcessSuccessView half a second after opening, shows the text view once
 * that view reports completion, and closes when the back icon is tapped.
 */
package com.myapp.lemoncamera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.myapp.lemoncamera.views.ProcessSuccessView;

public class ClearActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear);

		final ProcessSuccessView processView = findViewById(R.id.processview);
		// The Handler is created on the main thread in onCreate, so the restart posted to it also
		// runs on the main thread, 500 ms later.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				processView.restart();
			}
		}, 500);

		processView.setListener(new ProcessSuccessView.CompletionListener() {
			@Override
			public void onComplete() {
				findViewById(R.id.textview).setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}
}
