/*
 * Checks LockUnlockService and its boot receiver under Robolectric. A screen-off broadcast opens
 * SwipetoUnlock once per event until the service is destroyed. Answering a call makes the service
 * stop itself, and the idle state that follows starts it again while lock_enable is on. A
 * completed boot starts the service only when that preference is true. Broadcasts and preference
 * writes are made to land before each assertion, since the service reads both as it runs.
 */
package zallavel.livewallpaper.temple.durga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class LockUnlockServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast to registered receivers before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void setLock(boolean enabled) {
		// commit writes at once, so the value is in place before the service or receiver reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lock_enable", enabled).commit();
	}

	@Test
	public void screenOffOpensTheLockScreen() {
		// Two start commands on one service must still give a single lock screen per screen-off,
		// as the null check that follows shows.
		ServiceController<LockUnlockService> service = Robolectric.buildService(LockUnlockService.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertNull(shadowOf(app).getNextStartedActivity());
		broadcast(Intent.ACTION_SCREEN_OFF);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(SwipetoUnlock.class.getName(), lock.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, lock.getFlags());
		assertNull(shadowOf(app).getNextStartedActivity());
		service.destroy();
		// After destroy the screen receiver must be gone, so nothing starts.
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// Robolectric calls a new listener at once, before onCreate has read lock_enable, so each
	// service here starts while the phone rings, which changes nothing.
	private LockUnlockService startWhileRinging(TelephonyManager phone) {
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		LockUnlockService service = Robolectric.buildService(LockUnlockService.class).create().get();
		assertFalse(shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void aCallStopsTheServiceAndIdleRestartsItWhileEnabled() {
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		LockUnlockService service = startWhileRinging(phone);
		// Off-hook makes the service stop itself without yet starting a replacement.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedService());
		// onDestroy is called by hand to play the system's part after the stop; the idle that
		// follows must still restart the service.
		service.onDestroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(LockUnlockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The restarted service alone answers the next call.
		startWhileRinging(phone);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// Exactly one start is recorded, so the first service's listener no longer reacts once it
		// has restarted the service.
		assertNotNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aServiceStoppedOutsideACallIsNotRestarted() {
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		// Destroyed while ringing, with no off-hook seen, the service leaves the idle state alone.
		startWhileRinging(phone).onDestroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void idleWithTheLockOffStopsTheService() {
		setLock(false);
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		LockUnlockService service = startWhileRinging(phone);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void bootStartsTheServiceOnlyWhenTheLockIsOn() {
		// With no value stored, the lock counts as off.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());
		setLock(false);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());
		setLock(true);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(LockUnlockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
