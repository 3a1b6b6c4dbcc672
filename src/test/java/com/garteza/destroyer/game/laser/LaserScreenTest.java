/*
 * Drives LaserActivity under Robolectric, each test starting from openScreen, which saves a torch
 * and colour, registers a fake gallery provider and a playable laser clip, and runs the activity
 * to resumed. Tests act through three helpers: touchTorch sends raw touch actions to the torch
 * view, surface plays the preview surface's callbacks and reads back the camera, and advance moves
 * the main looper's clock so delayed flash, sound and release steps run. Ad counts come from
 * StartScreenTest.adsShown and are compared as a difference from a count taken just before the
 * action.
 */
package com.garteza.destroyer.game.laser;

import static com.garteza.destroyer.game.laser.StartScreenTest.adsShown;
import static com.garteza.destroyer.game.laser.TorchAndColourTest.preferences;
import static com.garteza.destroyer.game.laser.TorchAndColourTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 to 13, 15 and 16: the laser screen. */
@RunWith(RobolectricTestRunner.class)
public class LaserScreenTest {
	/**
	 * Relative path, so it resolves against the test run's working directory; Gallery serves this
	 * file for every URI and getPicture decodes it.
	 */
	static final String IMAGE = "src/main/res/drawable/beam_red.png";
	/**
	 * Must equal the data source the activity gives its MediaPlayer, because ShadowMediaPlayer
	 * finds the registered media info by this exact source.
	 */
	static final String CLIP = "android.resource://com.garteza.destroyer.game.laser/" + R.raw.laser;
	/**
	 * The controller is kept so a test can drive later lifecycle steps such as pause.
	 */
	ActivityController<LaserActivity> screen;
	LaserActivity laser;

	@Before
	public void openScreen() {
		// The host's decoder: Robolectric plays a clip only when told its length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Torch 2 and colour key 3 are what the opening test expects as laser_2_un and the pink
		// beam; commit writes synchronously, so both are stored before the activity reads them.
		preferences().edit().putInt("torch", 2).putInt("key", 3).commit();
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		// setup runs create through resume, so every test starts on a resumed screen.
		screen = Robolectric.buildActivity(LaserActivity.class).setup();
		laser = screen.get();
	}

	/** The host's gallery: serves IMAGE under any of its URIs, its path in the DATA column. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row whatever the URI, projection or selection, so any image id, such as 7 or 42,
			// maps to IMAGE.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { new File(IMAGE).getAbsolutePath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// openFileHelper queries the _data column and opens that path, which is why query puts
			// the file path under MediaStore.Images.Media.DATA.
			return openFileHelper(uri, mode);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing: insert returns no URI, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	void touchTorch(int action) {
		// Times and coordinates are all zero, so the tests vary only the action.
		laser.Torch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** Plays the surface: created and changed, or destroyed; returns the camera the screen holds. */
	Camera surface(boolean up) {
		// Robolectric's fake holder keeps the callbacks the activity registered on its surface
		// view; calling them stands in for the platform creating, sizing or destroying the
		// surface.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) laser.findViewById(R.id.surfaceView))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (up) {
				callback.surfaceCreated(holder);
				// A portrait 480 by 800 surface; the opening test then expects display orientation
				// 90.
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
		// The activity holds its camera in a static field named mCamera, read here by reflection.
		return ReflectionHelpers.getStaticField(LaserActivity.class, "mCamera");
	}

	void advance(int millis) {
		// Runs each main-looper task that falls due within millis, so delayed turn-offs and
		// releases happen on cue.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void opensWithSavedTorchAndBeamAndRunsPreview() {
		assertEquals(R.drawable.laser_2_un, shown(laser.Torch));
		assertEquals(R.drawable.beam_pink_vertical, shown(laser.laserBeam));
		// The beam stays hidden until the torch is pressed.
		assertEquals(View.INVISIBLE, laser.laserBeam.getVisibility());
		Camera camera = surface(true);
		ShadowCamera preview = shadowOf(camera);
		// The host's camera offers only auto focus at first: the preview runs in that mode.
		assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
		assertEquals(90, preview.getDisplayOrientation());
		assertTrue(preview.isPreviewing());
		laser.surfaceChanged(laser.surface_holder, PixelFormat.RGBA_8888, 800, 480); // keeps the open camera
		surface(false);
		assertTrue(preview.isReleased());
		// Once continuous-picture focus is offered alongside auto, the camera opened by the next
		// surface(true) uses continuous picture.
		shadowOf(camera.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO,
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, surface(true).getParameters().getFocusMode());
	}

	@Test
	public void holdingTorchShowsBeamAndEveryFifthPressShowsAd() {
		// The presses below are the first to fifth ACTION_DOWN since the screen opened; only the
		// fifth adds an ad.
		long ads = adsShown();
		touchTorch(MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.laser_2_sel, shown(laser.Torch));
		assertEquals(View.VISIBLE, laser.laserBeam.getVisibility());
		touchTorch(MotionEvent.ACTION_UP);
		assertEquals(R.drawable.laser_2_un, shown(laser.Torch));
		assertEquals(View.INVISIBLE, laser.laserBeam.getVisibility());
		touchTorch(MotionEvent.ACTION_DOWN);
		// Cancel resets the torch and beam just as a release does.
		touchTorch(MotionEvent.ACTION_CANCEL);
		assertEquals(R.drawable.laser_2_un, shown(laser.Torch));
		assertEquals(View.INVISIBLE, laser.laserBeam.getVisibility());
		touchTorch(MotionEvent.ACTION_DOWN);
		touchTorch(MotionEvent.ACTION_DOWN);
		assertEquals(ads, adsShown());
		touchTorch(MotionEvent.ACTION_DOWN);
		assertEquals(ads + 1, adsShown());
	}

	@Test
	public void flashPulsesTorchModeAndTogglesShowAds() {
		// The surface must be up so there is a camera whose flash mode can be read.
		Camera camera = surface(true);
		touchTorch(MotionEvent.ACTION_DOWN);
		// With FEATURE_CAMERA_FLASH not declared, the press toasts R.string.Toast yet still sets
		// torch mode.
		assertEquals(laser.getString(R.string.Toast), ShadowToast.getTextOfLatestToast());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		// The flash is a pulse: 300 ms of looper time later it is off again.
		advance(300);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

		// Once the package manager reports a flash, a press shows no toast.
		shadowOf(laser.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		int toasts = ShadowToast.shownToastCount();
		touchTorch(MotionEvent.ACTION_DOWN);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		// Lets this pulse end before the toggles are clicked.
		advance(300);

		// Each click on the flash and sound toggles shows one ad, and after the flash click a
		// press leaves the flash off.
		long ads = adsShown();
		laser.flash.performClick();
		laser.sound.performClick();
		assertEquals(ads + 2, adsShown());
		touchTorch(MotionEvent.ACTION_DOWN);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
	}

	@Test
	public void soundPlaysLaserClipForOneSecond() {
		touchTorch(MotionEvent.ACTION_DOWN);
		ShadowMediaPlayer player = shadowOf(laser.mp);
		// The press set the player to the registered clip and started it.
		assertEquals(DataSource.toDataSource(CLIP), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// The player is released exactly 1000 ms after the press: still started at 999, in END at
		// 1000.
		advance(999);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		advance(1);
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		touchTorch(MotionEvent.ACTION_DOWN);
		MediaPlayer first = laser.mp;
		touchTorch(MotionEvent.ACTION_DOWN); // a second press within the second releases the first player
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// Lets the second player's delayed release run before sound is switched off.
		advance(1000);
		laser.sound.setChecked(true);
		touchTorch(MotionEvent.ACTION_DOWN);
		// With the sound box checked a press creates no player, so mp stays null.
		assertNull(laser.mp);
	}

	@Test
	public void vibratesWhileHeldUnlessToggled() {
		ShadowVibrator vibrator = shadowOf(laser.vibe);
		touchTorch(MotionEvent.ACTION_DOWN);
		// Pattern 0, 200, 0 with repeat index 0 loops from the start, so the vibration lasts until
		// release rather than one 200 ms pulse.
		assertArrayEquals(new long[] { 0, 200, 0 }, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		assertTrue(vibrator.isVibrating());
		touchTorch(MotionEvent.ACTION_UP);
		assertFalse(vibrator.isVibrating());
		laser.vibrate.setChecked(true);
		touchTorch(MotionEvent.ACTION_DOWN);
		assertFalse(vibrator.isVibrating());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the host's image decoder, which legacy graphics lacks
	public void galleryPickShowsImageBehindTorch() throws Exception {
		laser.gallery.performClick();
		// The click starts a pick for any image type with request code IMAGE_SELECT; the same
		// intent is answered twice below.
		ShadowActivity.IntentForResult pick = shadowOf(laser).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(LaserActivity.IMAGE_SELECT, pick.requestCode);
		// A cancelled pick leaves the background hidden and without a drawable.
		shadowOf(laser).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.INVISIBLE, laser.background.getVisibility());
		assertNull(laser.background.getDrawable());

		Uri image = Uri.parse("content://gallery/images/7");
		// Gallery serves IMAGE for this URI, and the background's drawable is expected to be 160
		// pixels wide.
		shadowOf(laser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		assertEquals(View.VISIBLE, laser.background.getVisibility());
		assertEquals(160, laser.background.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void cameraButtonShowsAndHidesTheImage() {
		// Starting from hidden, each click flips the background's visibility.
		laser.camera.performClick();
		assertEquals(View.VISIBLE, laser.background.getVisibility());
		laser.camera.performClick();
		assertEquals(View.INVISIBLE, laser.background.getVisibility());
	}

	@Test
	public void leavingShowsAd() {
		long ads = adsShown();
		// Pausing, as on leaving the screen, shows exactly one ad.
		screen.pause();
		assertEquals(ads + 1, adsShown());
	}

	@Test
	public void getPictureDecodesTheFileInTheDataColumn() {
		// Static, so no screen is needed: the URI goes through Gallery, and the file in its DATA
		// column decodes to 160 by 16 pixels.
		Bitmap picture = LaserActivity.getPicture(Uri.parse("content://gallery/images/42"));
		assertEquals(160, picture.getWidth());
		assertEquals(16, picture.getHeight());
	}
}
