/*
 * Drives the settings activity under Robolectric: it checks which preferences the screen shows,
 * that changing them writes to the shared preferences file the wallpaper reads, that the image
 * buttons start the expected intents, and that the ad banner stays hidden. Each test gets a fresh
 * activity that setup() has already created, started and resumed.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import static com.zenvovio.bestsoccerlite.livewallpaper.WallpaperDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BestSoccerSettingsTest {
	private final ActivityController<BestSoccerSettings> controller =
			Robolectric.buildActivity(BestSoccerSettings.class).setup();
	private final BestSoccerSettings settings = controller.get();

	@Test
	public void showsEveryPreferenceAndSavesToTheWallpapersFile() {
		PreferenceScreen screen = settings.getPreferenceScreen();
		Set<String> keys = new HashSet<String>();
		// Only top-level preferences are read, and the keys are compared as a set, so order does
		// not matter but a missing or extra key fails.
		for (int i = 0; i < screen.getPreferenceCount(); i++) keys.add(screen.getPreference(i).getKey());
		Set<String> expected = new HashSet<String>();
		for (String key : "crest crestsize inners balls line_numbers rings_on depth_on rotate_on sreh_on change_inner_touch_on bg_on fps_on".split(" ")) {
			expected.add("bestsoccerlite_wallpaper_" + key);
		}
		assertEquals(expected, keys);

		ListPreference crest = (ListPreference) screen.findPreference("bestsoccerlite_wallpaper_crest");
		assertEquals(21, crest.getEntryValues().length);
		// ListPreference.setValue and CheckBoxPreference.setChecked persist at once, so prefs()
		// sees both values without a commit from the test.
		crest.setValue("bayern");
		((CheckBoxPreference) screen.findPreference("bestsoccerlite_wallpaper_fps_on")).setChecked(true);
		assertEquals("bayern", prefs().getString("bestsoccerlite_wallpaper_crest", null));
		assertTrue(prefs().getBoolean("bestsoccerlite_wallpaper_fps_on", false));
	}

	@Test
	public void storeImagesOpenTheirPagesAndShareOpensAChooser() {
		settings.findViewById(R.id.imageViewAmazon).performClick();
		// Each getNextStartedActivity call takes the next started intent, so the clicks are read
		// back in turn.
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("http://www.amazon.com/"));
		settings.findViewById(R.id.imageViewSlideMe).performClick();
		assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("http://m.slideme.org/"));

		settings.findViewById(R.id.imageViewShare).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped in a chooser and comes back from the chooser's EXTRA_INTENT
		// extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.zenvovio.bestsoccerlite.livewallpaper"));
	}

	@Test
	public void adBannerStaysHiddenWithNoAd() {
		View banner = settings.findViewById(R.id.mobFoxView);
		assertEquals(View.GONE, banner.getVisibility());
		// Forcing the banner visible and then pausing and resuming checks that a resume hides it
		// again while there is no ad.
		banner.setVisibility(View.VISIBLE);
		controller.pause().resume();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
