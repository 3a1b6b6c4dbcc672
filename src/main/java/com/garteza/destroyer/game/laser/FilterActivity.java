/*
 * Shows a list of five laser colours and saves the tapped row's index to the default shared
 * preferences under "key", then closes. Each row pairs a torch image with its beam image.
 * LaserActivity reads that index when it resumes, so picking a row changes the beam shown on
 * return. The back button closes the screen without saving anything. On creation the screen also
 * starts the ad SDKs and shows an interstitial.
 */
package com.garteza.destroyer.game.laser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class FilterActivity extends Activity {

	public static final String PREFS_NAME = "Filter_Color";
	int color_position;
	ListView listview;
	Button back_button;
	Typeface typeface;
	Banner banner;
	private  StartAppAd startAppAd;
	 SharedPreferences sharedpreference;
	 SharedPreferences.Editor editor;
	 TextView colorfilter_text;
	/**
	 * Parallel by index to imgid_beam and to LaserActivity's vertical beam array, so a stored
	 * position of 2 selects the blue images on both screens.
	 */
	Integer[] imgid_torch = { R.drawable.laser_troch_green,
			R.drawable.laser_torch_red, R.drawable.laser_torch_blue,
			R.drawable.laser_torch_pink, R.drawable.laser_torch_sky };
	
	Integer[] imgid_beam = { R.drawable.beam_green, R.drawable.beam_red,
			R.drawable.beam_blue, R.drawable.beam_pink,
			R.drawable.beam_sky, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileCore.init(this, AppConstant.hash_Code, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
		startAppAd = new StartAppAd(this);
		StartAppAd.init(this, AppConstant.account_Id, AppConstant.app_Id);
		StartAppSDK.init(this,AppConstant.account_Id, AppConstant.app_Id, false);
		setContentView(R.layout.activity_filter);
		banner = findViewById(R.id.startAppBanner2);
		sharedpreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		typeface = Typeface.createFromAsset(getAssets(),
				"spyagencyv3half.ttf");
		editor = sharedpreference.edit();
		colorfilter_text = findViewById(R.id.textView1);
		colorfilter_text.setTypeface(typeface);
		back_button = findViewById(R.id.button_back);
		MobileCore.showInterstitial(FilterActivity.this, null);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FilterActivity.this.finish();

				
			}
			
		});
		listview = findViewById(R.id.listview);
		FilterAdapter adapter = new FilterAdapter(this, imgid_beam, imgid_torch);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is a 0 to 4 list index that LaserActivity uses directly as an array
				// index. commit writes synchronously, so the value is stored before finish returns
				// to the laser screen.
				editor.putInt("key", position);
				editor.commit();
				finish();

			}
		});

	}
}
