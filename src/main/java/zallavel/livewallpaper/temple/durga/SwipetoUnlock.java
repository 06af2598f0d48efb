/*
 * Full-screen lock-screen activity: it asks the window to show over the keyguard and dismiss it,
 * disables the keyguard, and shows a user name, carrier name, Wi‑Fi, battery and signal indicators
 * over a background view. The user unlocks by dragging the "finish" icon along the bar; onTouch
 * finishes the activity once the finger passes the bar width minus the icon width, optionally
 * playing a sound. A battery receiver and a phone-state listener keep the indicators current; both
 * are registered in onCreate and removed in onDestroy. The preference flag "lockscreenisrunning"
 * is true while the screen is shown and false after an unlock.
 */
package zallavel.livewallpaper.temple.durga;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public class SwipetoUnlock extends Activity implements View.OnTouchListener{
	
	/**
	 * Static, so they belong to the class rather than an instance; both are reassigned in onCreate
	 * and onResume.
	 */
	protected static KeyguardManager kManager;
	protected static KeyguardManager.KeyguardLock kLock;
	int winWidth;
  	/**
  	 * Static and set in onCreate from the real display height; SlidemeTextView reads it directly
  	 * when drawing.
  	 */
  	static int winHeight;
	private ImageView imageBar;
	private TextView providertext;
	/**
	 * bwidth is the unlock threshold for the touch x: bar width minus icon width, recomputed on
	 * each ACTION_DOWN.
	 */
	private int bwidth, barwidth, swidth;
	int imageid;
	private Display display;
	int mHeight = 800;
	int mWidth = 420;
	private MyMySurfaceView msView;
	private MediaPlayer mediaP;
	private TextView nameTV;
	private TextView BatteryStatus;
	private SharedPreferences sharedP;
	private SharedPreferences.Editor speditor;
	protected static Typeface typeface;
	int batteryper = 0;
	private ImageView imageWifi;
	TelephonyManager TelManager;
	MyPhoneStateListener MyListener;
	private AudioManager am;
	private boolean silent;
	private boolean soundsEnabled;

	// Method to change the battery status image
	public static void SetBatteryIcon(View view, int level, int BATTERY_PLUGGED, int scale) {

		// Levels are bucketed in quarters of scale. With scale 100, quarter is 25, so level 20
		// gives battery20, 40 gives battery50, 70 gives battery75 and 90 gives battery100. Any
		// non-zero plugged value shows the charging image whatever the level.
		int quarter = scale/4;
		int imageIndex = R.drawable.battery100;

		if (BATTERY_PLUGGED == 0) {
			if (level <= quarter)
				imageIndex = R.drawable.battery20;
			else if (level <= quarter*2 && level > quarter)
				imageIndex = R.drawable.battery50;
			else if (level <= quarter*3 && level > quarter*2)
				imageIndex = R.drawable.battery75;
			else
				imageIndex = R.drawable.battery100;
		}
		else {
			imageIndex = R.drawable.battery_charging;
		}

		view.setBackgroundResource(imageIndex);
	}

	/**
	 * Registered for the sticky ACTION_BATTERY_CHANGED broadcast, so it gets the current state
	 * right after registration and again on each change.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
			int BATTERY_PLUGGED = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

			// Integer percentage: level 45 with scale 50 gives 90.
			batteryper = level*100/scale;

			BatteryStatus = (TextView) findViewById(R.id.txtbattery);
			BatteryStatus.setText(batteryper+"%");
			SetBatteryIcon(findViewById(R.id.imgbattery), level, BATTERY_PLUGGED, scale);
		}
	};

	/**
	 * Reads "sound_enable" (default true) and treats both silent and vibrate ringer modes as
	 * silent; together these gate the unlock sound. It needs am, which onCreate sets before
	 * onResume calls this.
	 */
	private void initPref() {		
		soundsEnabled = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("sound_enable", true);
		if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT || am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
			silent = true;
		else
			silent = false;
	}
		
		/**
		 * Maps the GSM signal strength from the listener: 15 and up gives five bars, 10–14 four,
		 * 7–9 three, 5–6 two, and anything lower one. An absent SIM overrides all of these with
		 * the no-SIM image.
		 */
		public void SetSignalIcon(View view, int signalStrength) {
			int imageIndex = R.drawable.signalbar5;
			if(TelManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
				imageIndex = R.drawable.nosim;
			else{
			if (signalStrength >= 15)
				imageIndex = R.drawable.signalbar5;
			else  if (signalStrength >= 10 && signalStrength<15)
				imageIndex = R.drawable.signalbar4;
			else if (signalStrength >= 7 && signalStrength<10)
				imageIndex = R.drawable.signalbar3;
			else if (signalStrength >= 5 && signalStrength<7)
				imageIndex = R.drawable.signalbar2;
			else
				imageIndex = R.drawable.signalbar1;
		}
			
			view.setBackgroundResource(imageIndex);
	}
	
	public int getheight(){
		  return 	winHeight;
		  }
	
	public int getwidth(){
    return 	winWidth;
	  }
	
	// disable back button

	@Override
	public void onBackPressed() {
	 // do nothing
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the window appear over the keyguard and dismiss it; onResume sets them
		// again.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
		        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
		        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		/** To check height and width of display */

		DisplayMetrics metr = getResources().getDisplayMetrics();
		mHeight = metr.heightPixels;
		mWidth = metr.widthPixels;

		kManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	    kLock = kManager.newKeyguardLock("keyguard");
	    // Keeps the system keyguard from showing while this lock screen is in use; onResume
	    // repeats it.
	    kLock.disableKeyguard();
		setContentView(R.layout.lscreen);
		
		msView = (MyMySurfaceView) findViewById(R.id.surfaceview);
		sharedP = getSharedPreferences(SplashActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		speditor = sharedP.edit();
		// Marks the lock screen as running in the shared preference file; only a completed unlock
		// in onTouch sets it back to false.
		speditor.putBoolean("lockscreenisrunning", true);
		speditor.commit();
		imageBar = (ImageView) findViewById(R.id.imgbar);
		providertext = (TextView)findViewById(R.id.textprovider);
		imageWifi = (ImageView) findViewById(R.id.imgwifi);  
		typeface=Typeface.createFromAsset(getAssets(),"ubun.ttf");
		nameTV=(TextView)findViewById(R.id.txtname);
		nameTV.setTypeface(typeface);
		SharedPreferences pref = getSharedPreferences(SplashActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
		// Defaults to "bell". "lock" picks the lock image with the slide sound, and "bell" picks
		// the bell image with the bell sound; mediaP holds the sound played on unlock.
		String isicon = pref.getString("isSlidetounlockicon", "bell");
		
		if(isicon.equalsIgnoreCase("lock"))
		{
			findViewById(R.id.finish).setBackgroundResource(R.drawable.lock_icon);
			mediaP = MediaPlayer.create(this,R.raw.slidesound);
		}
		else if(isicon.equalsIgnoreCase("bell"))
		{
			findViewById(R.id.finish).setBackgroundResource(R.drawable.bell);
			mediaP = MediaPlayer.create(this,R.raw.bell);
		}
		
		// The name comes from the default preferences (default "Jai Mata Di"), while its colour
		// comes from the shared file and defaults to white.
		String username=PreferenceManager.getDefaultSharedPreferences(this).getString("prefUsername", "Jai Mata Di");
		nameTV.setText(""+username);

		nameTV.setTextColor(pref.getInt("ncolor_Text", Color.WHITE));
		
		// The receiver and the signal listener are both released in onDestroy.
		registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		MyListener = new MyPhoneStateListener();
		TelManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		TelManager.listen(MyListener ,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		
		/** Check Internet Connection */
		ConnectivityManager connectivityManager 
		     = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only Wi‑Fi is checked; its icon is shown when connected and otherwise removed from the
		// layout with GONE.
		NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifi =netInfo.isConnected();

		if(wifi==true){
			imageWifi.setVisibility(View.VISIBLE);
			imageWifi.setBackgroundResource(R.drawable.wifi);
		}
		else {
			imageWifi.setVisibility(View.GONE);
		}
		

		updateProvider();
		
		am = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));		
		silent = false;
		/** To check height and width of display */

		display = getWindowManager().getDefaultDisplay();
		// These metrics may leave out system decorations. The branches below replace them with the
		// full display size when their reflective calls succeed; any exception keeps the metrics
		// values.
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		winWidth =outMetrics.widthPixels;
		winHeight=outMetrics.heightPixels;

		// API 14–16 uses getRawWidth/getRawHeight, and API 17 and above uses getRealSize, both
		// reached through reflection.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
			try {
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				winWidth=(Integer) mGetRawW.invoke(display);
				winHeight=(Integer) mGetRawH.invoke(display);
			} catch (Exception e) {
			}
		} 
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			try {
				Point realSize = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize); 
				winWidth=realSize.x;
				winHeight=realSize.y;
			} catch (Exception e) {
			} 
		}

		imageBar = (ImageView) findViewById(R.id.imgbar);

		View v = findViewById(R.id.finish);

		// Only the finish icon takes touches, and this activity's onTouch handles them.
		v.setOnTouchListener(this);

		final SlidemeTextView slideText = (SlidemeTextView)findViewById(R.id.text);

		// Starts the shimmer after winHeight is set, so the first started draw already uses the
		// right text-size bucket.
		slideText.setStart(true);

		// get the background image index from the preferences
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// The background choice is stored as a string index, default "0", and handed to the
		// surface view.
		int mBgImgIndex = Integer.parseInt(sharedPrefs.getString(
				getString(R.string.preferences_bgimage_key), "0"));

		// update the background surfaceview
		msView.UpdateBG(mBgImgIndex);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_DOWN, bwidth becomes bar width minus icon width; for example, a 600 px bar and
		// a 100 px icon give 500. rightMargin becomes bwidth when x minus the icon width exceeds
		// bwidth and 0 otherwise. When x is below bwidth, a 500 ms animation moves the icon from
		// that margin to the touch x.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			float firstX=event.getX();
			swidth = findViewById(R.id.finish).getWidth();
			RelativeLayout.LayoutParams localLayoutParams =(RelativeLayout.LayoutParams) findViewById(R.id.finish).getLayoutParams();
			barwidth = imageBar.getWidth();
			bwidth=barwidth-swidth;

			if(((int)event.getX())>=bwidth || ((int)event.getX())<=0){
				localLayoutParams.rightMargin =(int) (event.getX());
			}

			if(((int)event.getX() - swidth) > bwidth)
				localLayoutParams.rightMargin = bwidth;
			else
				localLayoutParams.rightMargin = 0;

			if(firstX<bwidth){ 
				TranslateAnimation localTranslateAnimation1=
						new TranslateAnimation (localLayoutParams.rightMargin,firstX,0.0F,0.0F);
				localTranslateAnimation1.setStartOffset(0L);
				localTranslateAnimation1.setDuration(500L);
				localTranslateAnimation1.setFillAfter(true);
				findViewById(R.id.finish).startAnimation(localTranslateAnimation1);
			}
		}
		// Every event except ACTION_UP is checked, including the down itself and each move.
		// Between 0 and bwidth, the icon animates from x back to 0; at or past bwidth, the unlock
		// runs. With bwidth 500, dragging to 520 unlocks, while lifting the finger at 300 does
		// nothing more.
		if(event.getAction()!=MotionEvent.ACTION_UP){
			float f5=event.getX();
			if(f5<bwidth && f5>0){
				TranslateAnimation localTranslateAnimation1=
						new TranslateAnimation (f5,0,0.0F,0.0F);
				localTranslateAnimation1.setStartOffset(0L);
				localTranslateAnimation1.setDuration(500L);
				localTranslateAnimation1.setFillAfter(true);
				findViewById(R.id.finish).startAnimation(localTranslateAnimation1);
			}

			if(f5>=bwidth){
				// The sound plays only when it is enabled in settings and the ringer is in normal
				// mode.
				if(soundsEnabled && !silent){
					mediaP.start();
				}
				// Clears the running flag, synchronously, before the activity finishes.
				speditor.putBoolean("lockscreenisrunning", false);
				speditor.commit();

				finish();
			}
		}
		// Returning true consumes the down event, which is what keeps the move events coming to
		// this listener.
		return true;
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBatInfoReceiver != null)
			unregisterReceiver(mBatInfoReceiver);
		// LISTEN_NONE stops the signal-strength callbacks registered in onCreate.
		TelManager.listen(MyListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// Long key presses are consumed and do nothing.
		return true;
	}

	@Override
	protected void onPause() {
		// Keeps the background view's pause and resume paired with the activity's.
		msView.onPauseMySurfaceView();
		super.onPause();
		
	}
	@Override
	public void onResume() {
			super.onResume();
			msView.onResumeMySurfaceView();
			updateProvider();
			
			// Window flags and keyguard disabling are repeated on every resume, so they apply
			// again whenever the activity returns to the front.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
						
			kManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		    kLock = kManager.newKeyguardLock("keyguard");
		    kLock.disableKeyguard();
		    
			// The running flag is set to true again on every resume.
			speditor.putBoolean("lockscreenisrunning", true);
			speditor.commit();

			// From here on, sharedP points at the default preferences, while speditor still edits
			// the shared file opened in onCreate.
			sharedP = PreferenceManager.getDefaultSharedPreferences(this);
			initPref();
			
		    KeyguardManager keypadLock = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	        KeyguardManager.KeyguardLock k1 = keypadLock.newKeyguardLock("keyguard");
	         
	        k1.disableKeyguard();
		}

	public void updateProvider() {
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		String networkop = telephonyManager.getNetworkOperatorName();
		// An empty operator name leaves the label blank.
		if(networkop.length()>0){
			providertext.setText(""+networkop);
		}
		else{
			providertext.setText("");
		}
	}

	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			// The GSM strength value goes straight into the bar thresholds of SetSignalIcon.
			SetSignalIcon(findViewById(R.id.imgsignalbar), signalStrength.getGsmSignalStrength());
		}
	}	
	}
