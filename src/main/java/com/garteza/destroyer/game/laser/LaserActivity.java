/*
 * Runs the laser screen: a live camera preview on a surface, a torch image and a beam image chosen
 * from the saved "torch" and "key" preferences, and toggles for flash, sound and vibration.
 * Holding the torch shows the beam and, for each toggle left unchecked, fires a 300 ms flash, a
 * one-second laser sound and continuous vibration. On release the vibration is cancelled and the
 * beam hidden, while flash and sound time out on their own. The camera opens in surfaceCreated, is
 * configured and previewed in surfaceChanged, and is released in surfaceDestroyed. Other buttons
 * open the gallery, toggle the picked background or open FilterActivity to change the colour.
 */
package com.garteza.destroyer.game.laser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class LaserActivity extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback {
	private SurfaceView surface_view;
	ImageView laserBeam, Torch, background;
	Vibrator vibe;
	SharedPreferences.Editor editor;
	int counter = 0;
	
	ToggleButton vibrate,sound,flash;
	/**
	 * Static, so it is shared by all instances; surfaceDestroyed sets it to null, which
	 * surfaceChanged checks before reopening.
	 */
	private static Camera mCamera;
	
	
	Banner banner;
	Camera.Parameters params;
	ImageView gallery, camera, color_Select;
	/**
	 * Application context stored statically in onCreate for the static getPicture, so that method
	 * needs an instance to have been created first.
	 */
	static Context context;
	public static final int IMAGE_SELECT = 100;
	Bitmap cameraBitmap, finalBitmap;
	MediaPlayer mp;
	int wid, hgt;
	int torch_no;
	int maxX,maxY;
	String path;
	Camera.PictureCallback cameraPictureCallbackRaw;
	Boolean isFlashOn = false;
	private Uri fileUri;
	Camera.Parameters param;
	SharedPreferences preferences;
	SurfaceHolder surface_holder = null;
	 int color_position;
	 Boolean inPreview = false;
	private  StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Indexed by the "key" preference written by FilterActivity, whose row order matches: 0 green
	 * through 4 sky.
	 */
	Integer[] imgid_beam_vertical = { R.drawable.beam_green_vertical,R.drawable.beam_red_vertical,R.drawable.beam_blue_vertical,
										R.drawable.beam_pink_vertical,R.drawable.beam_sky_vertical };
	
	 
	 /**
	  * Pressed and released images share one index, the "torch" preference from
	  * TorchSelectionActivity, so both arrays must keep the same five-entry order as its
	  * torch_list.
	  */
	 Integer[] torch_list = { R.drawable.torch_on,R.drawable.laser_sel,R.drawable.laser_2_sel,R.drawable.laser_3_sel,R.drawable.laser_4_sel};
	
	 Integer[] torch_list_off = { R.drawable.torch_off,R.drawable.laser_un,R.drawable.laser_2_un,R.drawable.laser_3_un,R.drawable.laser_4_un};
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StartAppAd.init(this,AppConstant.account_Id, AppConstant.app_Id);
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this,AppConstant.account_Id, AppConstant.app_Id, false);
		setContentView(R.layout.activity_laser);
		// initViews must run first, since it assigns surface_view, which is used just below.
		initViews();
		context = getApplicationContext();
		surface_holder = surface_view.getHolder();
		surface_holder.addCallback(this);
		// The push-buffer type lets the camera write preview frames straight into this surface on
		// older platform versions; newer ones set it automatically.
		surface_holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		
	

	}

	public void initViews() {
		banner = findViewById(R.id.startAppBanner2);
		surface_view = findViewById(R.id.surfaceView);
		
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		laserBeam = findViewById(R.id.laserBeam);
		
		vibrate = findViewById(R.id.vibrate_btn);
		flash = findViewById(R.id.flash_btn);
		sound = findViewById(R.id.sound_btn);
	
		gallery = findViewById(R.id.gallery_btn);
		camera = findViewById(R.id.camera_btn);
		color_Select = findViewById(R.id.color_btn);
		Torch = findViewById(R.id.laserTorchImage);
		background = findViewById(R.id.imgview_bg);
		preferences = PreferenceManager.
				getDefaultSharedPreferences(getBaseContext());
		editor = preferences.edit();
		// Both choices are read here so the first frame shows them; onResume repeats this to pick
		// up changes made in FilterActivity.
		color_position = preferences.getInt("key", 0);
		
		laserBeam.setImageResource(imgid_beam_vertical[color_position]);
		torch_no = preferences.getInt("torch", 0);
		Torch.setImageResource(torch_list_off[torch_no]);
		
        Torch.setOnClickListener(this);
        vibrate.setOnClickListener(this);
        flash.setOnClickListener(this);
        sound.setOnClickListener(this);
        gallery.setOnClickListener(this);
        camera.setOnClickListener(this);
        color_Select.setOnClickListener(this);
       
        startAppAd.showAd();
       
        
        
        
		Torch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The masked action reports a second finger as ACTION_POINTER_DOWN, which this
				// handler ignores, so extra fingers never restart the effects.
				int action = event.getActionMasked();

				if (action == MotionEvent.ACTION_DOWN) {
					Torch.setImageResource(torch_list[torch_no]);
					counter++;
					// every fifth press shows an ad
					if(counter==5){
						startAppAd.showAd();
			        	startAppAd.loadAd();
			        	counter  =0;
					}
					
					laserBeam.setVisibility(View.VISIBLE);				
					// toggles are active while unchecked
					if(!flash.isChecked())
						callflash();
					if(!sound.isChecked())
					    callsound();
					if(!vibrate.isChecked()){
						// The pattern is wait 0 ms, vibrate 200 ms, wait 0 ms; repeat index 0
						// loops it from the start, giving steady vibration until vibe.cancel runs
						// on release.
						long[] pattern = { 0, 200, 0 };

						vibe.vibrate(pattern, 0);
					} 
					
				} else if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {
					// ACTION_CANCEL is treated like a release, so the vibration stops and the beam
					// hides even when the gesture is taken away from the view.
					vibe.cancel();
					 Torch.setImageResource(torch_list_off[torch_no]);				
					laserBeam.setVisibility(View.INVISIBLE);
					

				}

				// Returning true claims the gesture so the matching UP or CANCEL reaches this
				// listener; it also keeps the click listener set on Torch from firing.
				return true;
			}
		});

		cameraPictureCallbackJpeg = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {

				// Decodes the JPEG bytes and rotates the result 90 degrees to match the portrait
				// preview. It then restarts the preview, which stops after a picture is taken, and
				// drops both bitmaps at the end.
				cameraBitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				Toast.makeText(getApplicationContext(),
						"u r there to open camera", 1000).show();
				wid = cameraBitmap.getWidth();
				hgt = cameraBitmap.getHeight();
				finalBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, wid, hgt,
						matrix, true);
				camera.startPreview();

				finalBitmap = null;
				cameraBitmap = null;
			}

		};

	}

	Camera.PictureCallback cameraPictureCallbackJpeg;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result for the IMAGE_SELECT request sent by the gallery button is
		// used; data carries the chosen image's content URI.
		if (resultCode == RESULT_OK && requestCode == IMAGE_SELECT) {
			fileUri = data.getData();
			background.setVisibility(View.VISIBLE);
			background.setImageURI(fileUri);
			
		}
	}

	/**
	 * Reads the file path from the MediaStore DATA column in the URI's first row and decodes that
	 * file.
	 */
	public static Bitmap getPicture(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = context.getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();

		return BitmapFactory.decodeFile(picturePath);
	}

	private void startplayer(int soundfile) {

		// Releasing any running player first keeps a single MediaPlayer alive even when presses
		// overlap.
		stopPlaying();
		// create returns a prepared player.
		mp = MediaPlayer.create(LaserActivity.this, soundfile);
		mp.start();
	}

	private void stopPlaying() {

		// The null check makes this a no-op when nothing is playing, so both the delayed stop in
		// callsound and startplayer can call it.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Re-read on every resume so a colour saved in FilterActivity shows as soon as this screen
		// returns.
		color_position = preferences.getInt("key", 0);
		laserBeam.setImageResource(imgid_beam_vertical[color_position]);
		torch_no = preferences.getInt("torch", 0);
		Torch.setImageResource(torch_list_off[torch_no]);
		
		
	}

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The flash and sound toggles switch their own checked state; this handler only shows an
		// ad, and the touch handler reads that state when the torch is pressed.
		case R.id.flash_btn:
			startAppAd.showAd();
        	startAppAd.loadAd();     
	
			break;
		case R.id.sound_btn:
			startAppAd.showAd();
         	startAppAd.loadAd();
			
			
			break;

		case R.id.gallery_btn:
			
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, IMAGE_SELECT);
			
			
			break;
		case R.id.camera_btn:
			
			// Switches the picked background image between visible and invisible.
			if (background.getVisibility() == View.VISIBLE) {
				background.setVisibility(View.INVISIBLE);
				
			} else {
				
				background.setVisibility(View.VISIBLE);
				
			}

			break;

		case R.id.color_btn:
		
			Intent i = new Intent(this, FilterActivity.class);
			startActivity(i);

			break;

		}
	}
	
	
	public void callsound() {
		startplayer(R.raw.laser);
			
			// Stops the sound after 1000 ms; a new press before then restarts it through
			// startplayer.
			Handler handler1 = new Handler();
			handler1.postDelayed(new Runnable() {

				@Override
				public void run() {
					stopPlaying();

				}
			}, 1000);
	}
	public void callflash(){
                try {
			// The toast only warns when the device reports no flash; the attempt still follows,
			// and any exception from the camera is caught below.
			if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
		        Toast.makeText(this, getResources().getString(R.string.Toast), Toast.LENGTH_LONG).show();
		    } 
                        
			
			params = mCamera.getParameters();
			// Torch mode stays lit for 300 ms, then the delayed runnable writes FLASH_MODE_OFF
			// back through the same params object.
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(params);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					params
							.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(params);

				}
			}, 300);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		try { 
			
			Toast.makeText(getApplicationContext(), "fffffffffff", 1000);
			// Camera.open with no argument opens the first back-facing camera; any failure here is
			// printed and the method returns.
			mCamera = Camera.open();
			mCamera.getParameters();

			
			mCamera.setPreviewDisplay(surface_holder);
			
			
			mCamera.startPreview();
			inPreview = true;
			
			

			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
		 try { 
				// surfaceCreated has opened the camera already, unless that open failed.
				if (mCamera == null)
					mCamera = Camera.open();
				param = mCamera.getParameters();
				// Continuous-picture focus is set only when it is listed as supported, since
				// setParameters throws for an unsupported value.
				if (param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
					param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				mCamera.setParameters(param);
				
				mCamera.setPreviewDisplay(surface_holder);
				// Rotates the preview 90 degrees for a portrait screen; the display is then
				// rebound to the holder passed in and the preview restarted.
				mCamera.setDisplayOrientation(90);
				mCamera.setPreviewDisplay(holder);
				
				mCamera.startPreview();
				inPreview = true;

				
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		

	}
	/**
	 * Returns the URI's own path when the query yields no cursor, otherwise the DATA column of the
	 * first row.
	 */
	private String getRealPathFromURI(Uri contentURI) {
	    Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
	    String result;
	    if (cursor == null) {
	        result = contentURI.getPath();
	    } else {
	        cursor.moveToFirst();
	        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	        result = cursor.getString(idx);
	        cursor.close();
	    }
	    return result;
	}
	 
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// Nulling mCamera after release lets surfaceChanged reopen the camera when a new
			// surface arrives.
			mCamera.release();
			mCamera = null;
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// An ad is shown whenever this screen pauses, including when FilterActivity or the gallery
		// opens on top of it.
		startAppAd.showAd();
	}
}
