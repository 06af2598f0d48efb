/*
 * Covers the SwipetoUnlock lock screen. It checks what the screen shows from both preference
 * stores and from the phone, how battery and signal levels map to icons, and that sliding the knob
 * to the end of its bar finishes the activity. The slide plays the bell or the lock sound, unless
 * the ringer is silent. Media lengths are registered before each test so the activity's players
 * can be created, and the knob's player is read through its private mediaP field.
 */
package zallavel.livewallpaper.temple.durga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class SwipetoUnlockTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final TelephonyManager phone = app.getSystemService(TelephonyManager.class);

	/**
	 * Builds the android.resource URI by which ShadowMediaPlayer keys its registered media;
	 * ShubhAartiActivityTest reuses it.
	 */
	static DataSource raw(int id) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://zallavel.livewallpaper.temple.durga/" + id));
	}

	static int shownResource(View view) {
		// Reads which drawable resource a view's background was made from, so icons are compared
		// by id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Before
	public void sounds() {
		ShadowMediaPlayer.addMediaInfo(raw(R.raw.bell), new ShadowMediaPlayer.MediaInfo(400, 0));
		ShadowMediaPlayer.addMediaInfo(raw(R.raw.slidesound), new ShadowMediaPlayer.MediaInfo(250, 0));
	}

	private SwipetoUnlock open() {
		return Robolectric.buildActivity(SwipetoUnlock.class).setup().get();
	}

	private MediaPlayer slideToTheEnd(SwipetoUnlock lock) {
		View knob = lock.findViewById(R.id.finish);
		// The knob must travel the bar's width minus its own; a zero or negative value would mean
		// layout gave no sizes.
		int end = lock.findViewById(R.id.imgbar).getWidth() - knob.getWidth();
		assertTrue(end > 0);
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Touching down alone does not unlock.
		assertFalse(lock.isFinishing());
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, end, 10, 0));
		assertTrue(lock.isFinishing());
		return ReflectionHelpers.getField(lock, "mediaP");
	}

	@Test
	public void showsTheNameBatterySignalOperatorAndTheBellKnob() {
		// The name comes from the default preferences and the text color from SplashActivity's
		// named file, so both stores are written.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefUsername", "Durga Maa").commit();
		app.getSharedPreferences(SplashActivity.SHARED_PREFS_NAME, 0).edit().putInt("ncolor_Text", Color.RED).commit();
		shadowOf(phone).setNetworkOperatorName("Temple Net");
		ActivityController<SwipetoUnlock> screen = Robolectric.buildActivity(SwipetoUnlock.class).setup();
		SwipetoUnlock lock = screen.get();

		TextView name = lock.findViewById(R.id.txtname);
		assertEquals("Durga Maa", name.getText().toString());
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertEquals("Temple Net", ((TextView) lock.findViewById(R.id.textprovider)).getText().toString());
		assertEquals(R.drawable.bell, shownResource(lock.findViewById(R.id.finish)));
		assertEquals(View.GONE, lock.findViewById(R.id.imgwifi).getVisibility());

		// Level 40 on a scale of 100 shows 40% and falls in the 26 to 50 range of the battery
		// table below.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("40%", ((TextView) lock.findViewById(R.id.txtbattery)).getText().toString());
		assertEquals(R.drawable.battery50, shownResource(lock.findViewById(R.id.imgbattery)));

		shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
				Arrays.<CellSignalStrength>asList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-89).build())).build());
		assertEquals(R.drawable.signalbar4, shownResource(lock.findViewById(R.id.imgsignalbar)));

		// Back is swallowed, so the lock cannot be dismissed that way.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());

		screen.destroy();
		// After destroy the signal listener is gone, so the icon keeps its last bar.
		shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
		assertEquals(R.drawable.signalbar4, shownResource(lock.findViewById(R.id.imgsignalbar)));
	}

	@Test
	public void slidingTheKnobToTheEndRingsTheBellAndUnlocks() {
		MediaPlayer sound = slideToTheEnd(open());
		assertTrue(sound.isPlaying());
		assertEquals(raw(R.raw.bell), shadowOf(sound).getDataSource());
	}

	@Test
	public void theLockIconPlaysItsOwnSoundAndASilentPhoneNone() {
		app.getSharedPreferences(SplashActivity.SHARED_PREFS_NAME, 0).edit().putString("isSlidetounlockicon", "lock").commit();
		SwipetoUnlock lock = open();
		assertEquals(R.drawable.lock_icon, shownResource(lock.findViewById(R.id.finish)));
		MediaPlayer sound = slideToTheEnd(lock);
		assertEquals(raw(R.raw.slidesound), shadowOf(sound).getDataSource());
		assertTrue(sound.isPlaying());

		// With the ringer silent the knob still unlocks but plays no sound.
		app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(slideToTheEnd(open()).isPlaying());
	}

	@Test
	public void batteryAndSignalIconsFollowTheirLevels() {
		View icon = new View(app);
		// Each row gives a level, a plug state and the expected icon on a scale of 100. The ranges
		// are 25 and below, 26 to 50, 51 to 75, and 76 up, and any level with AC plugged in shows
		// charging.
		int[][] battery = { { 25, 0, R.drawable.battery20 }, { 26, 0, R.drawable.battery50 },
				{ 51, 0, R.drawable.battery75 }, { 76, 0, R.drawable.battery100 },
				{ 10, BatteryManager.BATTERY_PLUGGED_AC, R.drawable.battery_charging } };
		for (int[] c : battery) {
			SwipetoUnlock.SetBatteryIcon(icon, c[0], c[1], 100);
			assertEquals(c[2], shownResource(icon));
		}

		SwipetoUnlock lock = open();
		// Rows pair a signal strength with its bar icon, from 15 for five bars down to 4 for one.
		int[][] signal = { { 15, R.drawable.signalbar5 }, { 14, R.drawable.signalbar4 }, { 9, R.drawable.signalbar3 },
				{ 6, R.drawable.signalbar2 }, { 4, R.drawable.signalbar1 } };
		for (int[] c : signal) {
			lock.SetSignalIcon(icon, c[0]);
			assertEquals(c[1], shownResource(icon));
		}
		// An absent SIM overrides any strength, even 20.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		lock.SetSignalIcon(icon, 20);
		assertEquals(R.drawable.nosim, shownResource(icon));
	}
}
