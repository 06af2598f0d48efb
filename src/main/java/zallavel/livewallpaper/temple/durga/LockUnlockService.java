/*
 * Keeps a receiver for screen on and off broadcasts registered so that each screen-off opens
 * SwipetoUnlock, and steps aside during calls. A static phone-state listener, swapped in by each
 * onCreate, stops the service when a call goes off-hook and starts it again when the call ends, if
 * lock_enable was on when the service was created. START_STICKY asks the system to recreate the
 * service after it is killed.
 */
package zallavel.livewallpaper.temple.durga;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LockUnlockService extends Service {
	static boolean isRunning = false;
	
	public int callState = TelephonyManager.CALL_STATE_IDLE;

	 boolean enabled = false;

	 BroadcastReceiver broadcastReceiver;

	// The newest service's phone listener. After a call stops the service, it stays to start the
	// service again.
	static PhoneStateListener telListener;

	 @Override
	 public IBinder onBind(Intent intent) {
	 return null;
	 }

	@Override
	public void onCreate() {
		super.onCreate();
		isRunning = true;
		TelephonyManager telephony_manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telListener != null)
			telephony_manager.listen(telListener, PhoneStateListener.LISTEN_NONE);
		telListener = new MyTelListener();
		telephony_manager.listen(telListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		
		SharedPreferences get_enable = PreferenceManager
				.getDefaultSharedPreferences(LockUnlockService.this);

		// Read once per service instance, so a later change to the setting reaches the listener
		// only after the service is created again.
		boolean is_enabled = get_enable.getBoolean("lock_enable", true);
		enabled = is_enabled;
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		isRunning = false;
		// callState is set before stopSelf is called, so this check sees the call that caused the
		// stop.
		if (callState != TelephonyManager.CALL_STATE_OFFHOOK)
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(telListener,
					PhoneStateListener.LISTEN_NONE);

		if (broadcastReceiver != null) {
			System.out.println("here we go");
			unregisterReceiver(broadcastReceiver);
			Log.d("iLock", "Broadcast Receiver unregistered");

		}
		Log.d("iLock", "Service Stop");

		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// Unregistering first keeps repeated starts, such as the restart after a call, from
		// stacking receivers that would each open the lock screen.
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);

		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Only ON and OFF pass the filter, so in practice the branch below runs for OFF
				// alone.
				String action = intent.getAction();
				// show the lock screen when the screen turns off
				if ((!Intent.ACTION_SCREEN_ON.equals(action))
						|| (Intent.ACTION_SCREEN_OFF.equals(action))) {
					Intent i = new Intent(context, SwipetoUnlock.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					context.startActivity(i);

				}

			}
		};

		registerReceiver(broadcastReceiver, filter);
		return START_STICKY;
	}

	class MyTelListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			// Ringing changes nothing.
			callState = state;
			// Idle means a call ended or none is active; if enabled, startService brings the
			// service back and re-registers its screen receiver, otherwise the service stops.
			if(callState==TelephonyManager.CALL_STATE_IDLE){
				Log.d("iLock", "Call State Inactive");
				Log.d("iLock", "Enable: "+ enabled);
				if(enabled)
				startService(new Intent(LockUnlockService.this, LockUnlockService.class));
				else
					stopSelf();
					
			}
			if(callState==TelephonyManager.CALL_STATE_OFFHOOK){
				Log.d("iLock", "Call State Active");
				 // Stopping the service drops the screen receiver, so the lock screen does not
				 // cover an active call.
				 stopSelf();
			}
		}

	}
	
	
}
