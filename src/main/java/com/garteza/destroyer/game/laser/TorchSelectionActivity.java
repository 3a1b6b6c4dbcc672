/*
 * Lets the user page through five torch images with the left and right buttons, wrapping at both
 * ends. Select saves the shown index under the "torch" preference and opens LaserActivity, which
 * uses that index for its pressed and released torch images. Ad lifecycle calls are forwarded on
 * resume and pause.
 */
package com.garteza.destroyer.game.laser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class TorchSelectionActivity extends Activity implements
		View.OnClickListener {
	ImageButton left, right;
	Button select;
	ImageView TorchImage;
	/**
	 * Starts at 0, the first torch; the value is saved only when select is pressed, so paging
	 * alone changes nothing stored.
	 */
	private int currentImage = 0;
	Integer[] torch_list = { R.drawable.torch_on,R.drawable.laser_sel,R.drawable.laser_2_sel,R.drawable.laser_3_sel,R.drawable.laser_4_sel};
	SharedPreferences sharedpreference;
	SharedPreferences.Editor editor;
	private  StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StartAppAd.init(this,AppConstant.account_Id, AppConstant.app_Id);
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this,AppConstant.account_Id, AppConstant.app_Id, false);
		setContentView(R.layout.activity_tselection);
		init();

	}

	public void init() {
		
		left = findViewById(R.id.button_left);
		right = findViewById(R.id.button_right);
		select = findViewById(R.id.button_select);
		TorchImage = findViewById(R.id.torch_image);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		select.setOnClickListener(this);
		sharedpreference= PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		editor = sharedpreference.edit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v == left) {
			--currentImage;
			// Adding the length before the modulo keeps the index non-negative: from 0,
			// decrementing gives -1, and (-1 + 5) % 5 = 4 wraps to the last torch.
			currentImage = (currentImage + torch_list.length)
					% torch_list.length;
			TorchImage.setImageResource(torch_list[currentImage]);
		}
		if (v == right) {
			++currentImage;
			// From 4, incrementing gives 5, and 5 % 5 = 0 wraps to the first torch.
			currentImage %= torch_list.length;
			TorchImage.setImageResource(torch_list[currentImage]);
		}
		if (v == select) {
			// commit writes synchronously, so LaserActivity reads the new index when it sets up
			// its views.
			editor.putInt("torch", currentImage);
			editor.commit();
			Intent intent = new Intent(TorchSelectionActivity.this,
					LaserActivity.class);
			
			startActivity(intent);
			startAppAd.showAd();
			startAppAd.loadAd();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();

	}
}
