package com.garteza.destroyer.game.laser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 to 4: the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/** Ad shows that the StartApp stand-in has logged so far. */
	static long adsShown() {
		// Only showAd lines count, not showSplash; callers compare counts before and after an
		// action so that only that action's ads are counted.
		return ShadowLog.getLogsForTag("StartAppAd").stream().filter(log -> log.msg.equals("showAd")).count();
	}

	/** Starts the activity that an intent names, as the host would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		// Loads the class the intent's component names; an intent without a component or naming an
		// unknown class fails here.
		Class<?> named = Class.forName(intent.getComponent().getClassName());
		// Built with the intent so the activity sees its extras, then run to resumed; the cast is
		// unchecked, so a wrong declared type fails only where the caller assigns it.
		return (T) Robolectric.buildActivity(named.asSubclass(Activity.class), intent).setup().get();
	}

	/** Also the app's start: launches the manifest's MAIN/LAUNCHER activity. */
	@Test
	public void launcherOpensStartScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity start = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (int id : new int[] { R.id.button_start, R.id.button_share }) {
			Button button = start.findViewById(id);
			// Under the legacy typeface shadow, the family name is the asset the button's typeface
			// was created from.
			ShadowLegacyTypeface font = Shadow.extract(button.getTypeface());
			assertEquals("digital_counter.ttf", font.getFontDescription().getFamilyName());
		}
		assertTrue(start.findViewById(R.id.startAppBanner2) instanceof Banner);
		System.out.println("Start screen up: " + start.getLocalClassName());
	}

	@Test
	public void startOpensTorchPickerThenShowsAd() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		long ads = adsShown();
		// A single click both starts the torch picker and shows one ad.
		main.start.performClick();
		assertEquals(TorchSelectionActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ads + 1, adsShown());
	}

	@Test
	public void shareOffersChooserWithStoreLink() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.share.performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("complete action using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The message text must carry the store link for this package.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.garteza.destroyer.game.laser"));
	}

	@Test
	public void backAsksAndNoClosesOnlyTheDialog() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.Exit_Prompt), shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so the button click's queued handling runs before the dialog is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// No closes only the dialog; the activity keeps running.
		assertFalse(main.isFinishing());
	}
}
