/*
 * Settings screen that loads an ad, shows preferences from XML and attaches a click listener to
 * each custom entry. The lock_enable checkbox lives in the default preferences read by
 * BootReceiver and LockUnlockService, and toggling it starts or stops LockUnlockService at once.
 * Photo animation, a colour and the unlock icon are written by hand to the separate
 * SplashActivity.SHARED_PREFS_NAME file, where MyMySurfaceView reads isPhotoAnimated. servicecheck
 * starts the service again whenever the checkbox is on, at creation, pause and destroy, but never
 * stops it.
 */
package zallavel.livewallpaper.temple.durga;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

@SuppressWarnings("deprecation")
public class SettingScreen extends PreferenceActivity {

	public static Integer current = 0;

	public static int position = 0;

	boolean no;

	protected boolean _active = true;
	@SuppressWarnings("unused")
	int flag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
 
		addPreferencesFromResource(R.xml.preference);

		// The AdView comes from R.layout.settings, so setContentView must run first or
		// findViewById returns null.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Preference photofx = findPreference("photofx");
		photofx.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference arg0) {

				try {
					// If no app handles the market scheme, the exception is caught and the click
					// does nothing visible.
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=zallavel.fxlivewallpaper.myphotos")));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}

				// Returning false lets the preference's default click handling run as well.
				return false;
			}
		});

		Preference pview = findPreference("pview");
		pview.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference arg0) {
				// Opens the lock screen directly as a preview, without going through the service.
				Intent lockScreen = new Intent(SettingScreen.this, SwipetoUnlock.class);
				SettingScreen.this.startActivity(lockScreen);

				return false;
			}
		});

		CheckBoxPreference lockenable = (CheckBoxPreference) findPreference("lock_enable");
		// Runs before the listener is attached, so an already checked box restarts the service
		// each time this screen opens.
		servicecheck();

		lockenable.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				// The checkbox has already toggled when this runs, so isChecked is the new state.
				if (((CheckBoxPreference) preference).isChecked()) {
					Intent service = new Intent(SettingScreen.this,
							LockUnlockService.class);
					startService(service);

				} else {
					Intent service = new Intent(SettingScreen.this,
							LockUnlockService.class);

					// Stopping runs the service's onDestroy, which unregisters its screen
					// receiver.
					stopService(service);
				}

				return true;
			}

		});

		CheckBoxPreference photo_Animation = (CheckBoxPreference) findPreference("isphoto_animated");
		photo_Animation.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {

				// Stored as the strings "true" and "false"; MyMySurfaceView compares with
				// equalsIgnoreCase("true") and treats a missing value as "true".
				if (((CheckBoxPreference) preference).isChecked()) {
					SharedPreferences mSharedPrefs = getSharedPreferences(
							SplashActivity.SHARED_PREFS_NAME,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor oedt = mSharedPrefs.edit();
					oedt.putString("isPhotoAnimated", "true");
					// The render loop reads this value on every frame, so the change shows without
					// restarting it.
					oedt.commit();
				} else {
					SharedPreferences mSharedPrefs = getSharedPreferences(
							SplashActivity.SHARED_PREFS_NAME,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor oedt = mSharedPrefs.edit();
					oedt.putString("isPhotoAnimated", "false");
					oedt.commit();
				}

				return true;
			}
		});

		
		Preference ncolor = findPreference("ncolor");
		ncolor.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference arg0) {
				// The picker opens on white each time rather than on the stored colour.
				final AmbilWarnaDialog dialog = new AmbilWarnaDialog(
						SettingScreen.this, Color.WHITE,
						new OnAmbilWarnaListener() {
							@Override
							public void onOk(AmbilWarnaDialog dialog, int color) {
								// color is the color selected by the user.
								SharedPreferences mSharedPrefs = getSharedPreferences(
										SplashActivity.SHARED_PREFS_NAME,
										Context.MODE_PRIVATE);
								SharedPreferences.Editor oedt = mSharedPrefs
										.edit();
								// The chosen colour is an ARGB int; cancelling leaves any earlier
								// value untouched.
								oedt.putInt("ncolor_Text", color);
								oedt.commit();

							}

							@Override
							public void onCancel(AmbilWarnaDialog dialog) {
								// cancel was selected by the user
							}
						});

				dialog.show();
				return false;
			}
		});

		Preference scrnlock = findPreference("sysscrnlock");

		scrnlock.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference arg0) {

				try {
					Intent intent = new Intent();
					// Opens the system screen-lock setup; the catch covers devices with no
					// activity for this action.
					intent.setAction(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
					startActivity(intent);

				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}

				return false;
			}

			
		});
		
		Preference lockicon = findPreference("lock_icon_enable");

		lockicon.setOnPreferenceClickListener(new OnPreferenceClickListener() {


			public boolean onPreferenceClick(Preference arg0) {

				AlertDialog.Builder builder;
				CharSequence items[] = new CharSequence[] { "Bell icon","Lock icon" };
				builder = new AlertDialog.Builder(SettingScreen.this);
				builder.setTitle("Chose slide to unlock icon");

				// which is the index into items, so 0 stores "bell" and 1 stores "lock";
				// reordering items means changing the cases too.
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case 0:
							SharedPreferences mSharedPrefs = getSharedPreferences(
									SplashActivity.SHARED_PREFS_NAME,
									Context.MODE_PRIVATE);
							SharedPreferences.Editor oedt = mSharedPrefs
									.edit();
							oedt.putString("isSlidetounlockicon","bell");
							oedt.commit();
							
							break;

						case 1:
							SharedPreferences mSharedPrefs1 = getSharedPreferences(
									SplashActivity.SHARED_PREFS_NAME,
									Context.MODE_PRIVATE);
							SharedPreferences.Editor oedt1 = mSharedPrefs1
									.edit();
							oedt1.putString("isSlidetounlockicon","lock");
							oedt1.commit();
							
							break;

						}

					}

				});
				AlertDialog alert = builder.create();
				alert.show();

				return false;
			}
		});

	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // servicecheck only ever starts the service, so closing this screen never stops the lock.
        servicecheck();
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Pausing also sends the start again, which makes the service rebuild its screen receiver.
		servicecheck();
		
	}
	
	public void servicecheck() {
		
		
		// Reads the checkbox's current value, which mirrors lock_enable in the default
		// preferences.
		if (((CheckBoxPreference) findPreference("lock_enable")).isChecked()) {
			
				Intent service = new Intent(SettingScreen.this,
						LockUnlockService.class);
				startService(service);

			}
	
		}
	
	

}
