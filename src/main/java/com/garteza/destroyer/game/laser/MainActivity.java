/*
 * Serves as the start screen: it shows the ad splash and styles the two buttons with a bundled
 * font. Start leads to TorchSelectionActivity and Share opens a text share chooser. Back opens an
 * exit dialog instead of closing the screen directly. The resume and pause callbacks are forwarded
 * to the ad object.
 */
package com.garteza.destroyer.game.laser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class MainActivity extends Activity implements View.OnClickListener {
	Button start, share;
	Typeface typeface, typeface_appName;
	Banner banner;
	TextView AppName;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StartAppAd.init(this,AppConstant.account_Id, AppConstant.app_Id);
		StartAppAd.showSplash(this, savedInstanceState);
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this,AppConstant.account_Id, AppConstant.app_Id, false);
		setContentView(R.layout.activity_main);
		init();

		
	
	}

	public void init() {
		typeface_appName = Typeface.createFromAsset(getAssets(),
				"spyagencyv3half.ttf");
		banner = findViewById(R.id.startAppBanner2);
		typeface = Typeface.createFromAsset(getAssets(), "digital_counter.ttf");
		start = findViewById(R.id.button_start);
		share = findViewById(R.id.button_share);
		
		
		start.setTypeface(typeface);
		share.setTypeface(typeface);
		
		start.setOnClickListener(this);
		share.setOnClickListener(this);

		
	}
	public void shareapp() {
		try {
			// Sends plain text with the app name as the subject and the store link in the body; a
			// thrown exception ends the method without sharing.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			String sAux = "\nHave you tried this cool Laser Simulator application? Get it for FREE!\n\n";
			sAux = sAux + "https://play.google.com/store/apps/details?id=com.garteza.destroyer.game.laser\n";
			i.putExtra(Intent.EXTRA_TEXT, sAux);
			startActivity(Intent.createChooser(i, "complete action using"));
		} catch(Exception e) {
			e.toString();
		}

	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity stays open unless YES is chosen in
		// the dialog; the ad calls run right after the dialog is shown.
		backButtonHandler();
		  startAppAd.onBackPressed();
		  startAppAd.showAd();
		  startAppAd.loadAd();
	}
	public void backButtonHandler() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				this);
		alertDialog.setTitle(getResources().getString(R.string.Exit_Prompt));
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                 // System.exit ends the whole process at once rather than finishing only this
                 // activity.
                 System.exit(0);
				
			}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				     dialog.cancel();
			}
		});

		alertDialog.show();

	}


	@Override
	protected void onResume() {
		
		super.onResume();
		 // Forwarding resume and pause keeps the ad object in step with this activity's lifecycle.
		 startAppAd.onResume();
		
		 

	}

	@Override
	protected void onPause() {
	
		super.onPause();
		
		startAppAd.onPause();
	}

	

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference against the stored fields; the ad calls follow
		// startActivity for the next screen.
		if (v == start) {
			Intent intent = new Intent(MainActivity.this,
					TorchSelectionActivity.class);
			startActivity(intent);
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		if (v == share) {
			shareapp();
		}

		
	}
}
