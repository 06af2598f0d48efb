/*
 * Exercises SplashActivity as launched from the home screen. Its three image buttons open
 * settings, the live wallpaper chooser with a toast, and the aarti, and its menu opens store
 * links. Back either finishes at once or first offers a rating dialog. Choosing Never is
 * remembered for later launches, Rate us opens this app's store page, and No, Thanx only finishes
 * for now. With no active network the dialog is skipped.
 */
package zallavel.livewallpaper.temple.durga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private static final String STORE_PAGE = "market://details?id=zallavel.livewallpaper.temple.durga";

	/**
	 * JUnit makes a new instance per test, so each test starts with a fresh launch.
	 */
	private final SplashActivity splash = launch();

	/** Starts the app as the launcher icon does: the manifest's launcher activity. */
	static SplashActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher activity is not SplashActivity.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	private Intent click(int id) {
		splash.findViewById(id).performClick();
		return shadowOf(splash).getNextStartedActivity();
	}

	static View withText(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Collects the views whose text matches; get(0) throws when none does, which fails the
		// test.
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void buttonsOpenSettingsTheWallpaperChooserAndTheAarti() {
		assertEquals(SettingScreen.class.getName(), click(R.id.img_setting).getComponent().getClassName());
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", click(R.id.img_lwp).getAction());
		// The toast tells the user which wallpaper to pick in the chooser.
		assertEquals("Choose Magic Durga LiveWall and Temple", ShadowToast.getTextOfLatestToast());
		assertEquals(ShubhAartiActivity.class.getName(), click(R.id.img_aarti).getComponent().getClassName());
	}

	@Test
	public void menuOpensTheMakersAppsAndThisAppsStorePage() {
		shadowOf(splash).clickMenuItem(R.id.action_settings);
		assertEquals("market://search?q=pub:ExampleDeveloper",
				shadowOf(splash).getNextStartedActivity().getDataString());
		shadowOf(splash).clickMenuItem(R.id.action_rate);
		assertEquals(STORE_PAGE, shadowOf(splash).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksForARatingUntilNeverIsChosen() {
		splash.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(splash.isFinishing());
		withText(dialog, "Never").performClick();
		assertTrue(splash.isFinishing());

		SplashActivity again = launch();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		// The same dialog still being the latest proves the second launch showed none.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateUsOpensTheStorePageAndNoThanxOnlyFinishes() {
		splash.onBackPressed();
		withText(ShadowDialog.getLatestDialog(), "Rate us").performClick();
		assertEquals(STORE_PAGE, shadowOf(splash).getNextStartedActivity().getDataString());
		assertTrue(splash.isFinishing());

		SplashActivity again = launch();
		again.onBackPressed();
		withText(ShadowDialog.getLatestDialog(), "No, Thanx").performClick();
		assertTrue(again.isFinishing());
		// No, Thanx starts nothing and, unlike Never, is not remembered, so the next back shows
		// the dialog again.
		assertNull(shadowOf(again).getNextStartedActivity());
		again.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backWithoutANetworkFinishesAtOnce() {
		// Clearing the active network puts the device offline for the activity's check.
		shadowOf(splash.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
