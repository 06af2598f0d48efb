/*
 * Clicks the settings preferences by key and checks their effects. Link entries open the store,
 * the lock preview and the system password screen. The lock_enable checkbox starts or stops
 * LockUnlockService, and leaving the screen starts the service again while the box is checked. The
 * animation, unlock icon and text color choices are written to SplashActivity's named preferences,
 * where the scene and the lock screen read them.
 */
package zallavel.livewallpaper.temple.durga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {
	private final ActivityController<SettingScreen> controller = Robolectric.buildActivity(SettingScreen.class).setup();
	private final SettingScreen settings = controller.get();

	private void click(String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		ListAdapter items = screen.getRootAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Matches by key rather than position, so reordering the screen does not break the
			// tests; a missing key clicks nothing.
			if (key.equals(((Preference) items.getItem(i)).getKey())) {
				screen.onItemClick(null, null, i, 0);
			}
		}
		// Idling runs whatever the click posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void linksOpenTheOtherAppThePreviewAndTheSystemLock() {
		click("photofx");
		assertEquals("market://details?id=zallavel.fxlivewallpaper.myphotos",
				shadowOf(settings).getNextStartedActivity().getDataString());
		click("pview");
		assertEquals(SwipetoUnlock.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click("sysscrnlock");
		assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD,
				shadowOf(settings).getNextStartedActivity().getAction());
	}

	@Test
	public void lockCheckboxStartsAndStopsTheServiceAndLeavingRestartsIt() {
		assertNull(shadowOf(settings).getNextStartedService());
		click("lock_enable");
		assertEquals(LockUnlockService.class.getName(),
				shadowOf(settings).getNextStartedService().getComponent().getClassName());
		click("lock_enable");
		assertEquals(LockUnlockService.class.getName(),
				shadowOf(settings).getNextStoppedService().getComponent().getClassName());
		// Leaving with the lock off starts nothing.
		controller.pause();
		assertNull(shadowOf(settings).getNextStartedService());

		controller.resume();
		click("lock_enable");
		// The start from the click is cleared, so the next record can only come from pause.
		shadowOf(settings).clearStartedServices();
		controller.pause();
		assertEquals(LockUnlockService.class.getName(),
				shadowOf(settings).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void choicesAreWrittenWhereTheSceneAndTheLockScreenReadThem() {
		SharedPreferences prefs = settings.getSharedPreferences(SplashActivity.SHARED_PREFS_NAME, 0);
		click("isphoto_animated");
		// The flag is kept as the strings true and false, and the first click turns it off, so it
		// starts checked.
		assertEquals("false", prefs.getString("isPhotoAnimated", null));
		click("isphoto_animated");
		assertEquals("true", prefs.getString("isPhotoAnimated", null));

		click("lock_icon_enable");
		// Item 1 of the icon list stores lock and item 0 stores bell.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("lock", prefs.getString("isSlidetounlockicon", null));
		click("lock_icon_enable");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("bell", prefs.getString("isSlidetounlockicon", null));

		click("ncolor");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel stores nothing, so the -2 default comes back.
		assertEquals(-2, prefs.getInt("ncolor_Text", -2));
		click("ncolor");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting without a change stores white, the picker's starting color.
		assertEquals(Color.WHITE, prefs.getInt("ncolor_Text", -2));
	}
}
