/*
 * Checks the torch picker and the colour list, and how the laser screen follows each choice
 * through the default shared preferences: the picker saves the torch under "torch", the list saves
 * the row under "key", and LaserActivity shows the matching torch and beam. It also provides
 * shown, which reads back the drawable resource an image view holds, and preferences, which
 * LaserScreenTest uses too.
 */
package com.garteza.destroyer.game.laser;

import static com.garteza.destroyer.game.laser.StartScreenTest.adsShown;
import static com.garteza.destroyer.game.laser.StartScreenTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 5, 6 and 14: the torch picker and the colour list. */
@RunWith(RobolectricTestRunner.class)
public class TorchAndColourTest {

	/** The drawable resource an image view shows. */
	static int shown(View view) {
		// Casts to ImageView, so any other view throws; getCreatedFromResId names the resource the
		// drawable was loaded from.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	static SharedPreferences preferences() {
		// Robolectric gives each test a fresh application, so these values come only from the
		// test's own setup or clicks.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void arrowsWrapThroughTheFiveTorches() {
		TorchSelectionActivity picker = Robolectric.buildActivity(TorchSelectionActivity.class).setup().get();
		// The picker opens on torch_on; left wraps to laser_4_sel, and right steps back to
		// torch_on and then on to laser_sel.
		assertEquals(R.drawable.torch_on, shown(picker.TorchImage));
		picker.left.performClick();
		assertEquals(R.drawable.laser_4_sel, shown(picker.TorchImage));
		picker.right.performClick();
		assertEquals(R.drawable.torch_on, shown(picker.TorchImage));
		picker.right.performClick();
		assertEquals(R.drawable.laser_sel, shown(picker.TorchImage));
	}

	@Test
	public void selectSavesTorchAndOpensLaserScreen() throws Exception {
		TorchSelectionActivity picker = Robolectric.buildActivity(TorchSelectionActivity.class).setup().get();
		// Two steps right from torch_on land on the torch saved as 2.
		picker.right.performClick();
		picker.right.performClick();
		long ads = adsShown();
		picker.select.performClick();
		assertEquals(2, preferences().getInt("torch", -1));
		assertEquals(ads + 1, adsShown());
		// Following the started intent opens a laser screen that reads the saved torch.
		LaserActivity laser = follow(shadowOf(picker).getNextStartedActivity());
		assertEquals(R.drawable.laser_2_un, shown(laser.Torch));
	}

	@Test
	public void colourListSavesRowAndLaserScreenShowsItsBeam() throws Exception {
		ActivityController<LaserActivity> screen = Robolectric.buildActivity(LaserActivity.class).setup();
		screen.get().color_Select.performClick();
		FilterActivity colours = follow(shadowOf(screen.get()).getNextStartedActivity());
		int[] torches = { R.drawable.laser_troch_green, R.drawable.laser_torch_red, R.drawable.laser_torch_blue,
				R.drawable.laser_torch_pink, R.drawable.laser_torch_sky };
		int[] beams = { R.drawable.beam_green, R.drawable.beam_red, R.drawable.beam_blue, R.drawable.beam_pink,
				R.drawable.beam_sky };
		ListView list = colours.findViewById(R.id.listview);
		// Five rows, where row i shows torches[i] and beams[i].
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(torches[i], shown(row.findViewById(R.id.imageview_torch)));
			assertEquals(beams[i], shown(row.findViewById(R.id.Imageview_beam)));
		}
		// Clicking the last row, index 4 with the sky images, saves 4 and closes the list.
		shadowOf(list).performItemClick(4);
		assertEquals(4, preferences().getInt("key", -1));
		assertTrue(colours.isFinishing());
		// Pause and resume make the still-open laser screen pick up the new key, so its beam turns
		// sky.
		screen.pause().resume();
		assertEquals(R.drawable.beam_sky_vertical, shown(screen.get().laserBeam));

		// A freshly opened list closes from its back button.
		FilterActivity again = Robolectric.buildActivity(FilterActivity.class).setup().get();
		again.back_button.performClick();
		assertTrue(again.isFinishing());
	}
}
