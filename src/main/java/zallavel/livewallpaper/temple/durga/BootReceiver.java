/*
 * Starts LockUnlockService on any broadcast it receives, provided the lock_enable setting is on.
 */
package zallavel.livewallpaper.temple.durga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// An unset setting counts as off here, unlike in LockUnlockService, where it defaults to
		// on.
		boolean lockenable = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("lock_enable", false);
		if(lockenable){
		Intent service_intent = new Intent(context, LockUnlockService.class);

		context.startService(service_intent);
		}

	}

}
