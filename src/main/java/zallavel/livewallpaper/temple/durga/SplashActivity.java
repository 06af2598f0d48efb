/*
 * Home screen of the app: three image buttons open the settings screen, the system live-wallpaper
 * chooser and the aarti screen. A banner ad loads into the layout, and an interstitial is shown as
 * soon as it finishes loading. The options menu opens two store links. Pressing back asks for a
 * rating only when a network is connected and the user has not chosen "Never", a choice kept under
 * the key "rating" in the preference file named by SHARED_PREFS_NAME.
 */
package zallavel.livewallpaper.temple.durga;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {
	/**
	 * Name of the private preference file that both activities use; SwipetoUnlock reads its icon
	 * and name-colour keys here and writes its running flag here.
	 */
	public static String SHARED_PREFS_NAME = "zallavel.livewallpaper.temple.durga";
	AdView adView;
    private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_spalsh);
		findViewById(R.id.img_setting).setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {           
				Intent intent = new Intent(SplashActivity.this, SettingScreen.class);            
				startActivity(intent);            
				}        
			});
		
		findViewById(R.id.img_lwp).setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {           
				Intent intent1 = new Intent();
				intent1.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(intent1); 
				// The toast is shown after the chooser is started, so it appears over the chooser
				// and names the entry to pick.
				Toast toast=Toast.makeText(getApplicationContext(), "Choose Magic Durga LiveWall and Temple",Toast.LENGTH_LONG);
				toast.show();
				}        
			});
		
		
		// banner ad
		adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        // interstitial ad 
        interstitial = new InterstitialAd(SplashActivity.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestInt = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestInt);
        // onAdLoaded shows the ad at once, so it pops up over this screen whenever loading
        // completes; a failed load is ignored and nothing is shown.
        interstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        		displayInterstitial();
        	}

        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        	}
        });
		findViewById(R.id.img_aarti).setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {           
				Intent intent = new Intent(SplashActivity.this, ShubhAartiActivity.class);            
				startActivity(intent);            
				}        
			});
		}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int itemid = item.getItemId();
		switch (itemid) {
			// The action_settings item opens a market: search for the publisher's apps, and
			// action_rate opens this app's store page. Both return true to mark the item handled;
			// any other item goes to the superclass.
			case R.id.action_settings:{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
				startActivity(i);
			}
				break;
				
			case R.id.action_rate:{
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=zallavel.livewallpaper.temple.durga")));
			}
				break;
			
			default:
				return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	@Override
    public void onBackPressed(){
        // With no connected network, back closes the screen at once; otherwise the rating dialog
        // decides when it closes.
        if(isNetworkAvailable()){
            showRateDialog();
        }else{
            finish();
        }
    }
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
             = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Any stored value other than "Never", including the empty default, shows the dialog. Every
	 * one of its three buttons dismisses it and finishes the activity, but only "Never" is saved,
	 * so later back presses finish straight away.
	 */
	public void showRateDialog()
	{			
		SharedPreferences getPrefs;		
	    getPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
	    String userResponse=getPrefs.getString("rating", "");
	    if(userResponse.equalsIgnoreCase("Never"))	
	    {	
	    	finish();	
	    }	
	    else
	    {
	     
	  // The dialog is built in code: a vertical LinearLayout holding the three buttons, then an
	  // empty 50 px-high TextView that serves as bottom spacing.
	  final Dialog dialog = new Dialog(this);
	  dialog.setTitle("Love using this Lwp?");
	  LinearLayout ll = new LinearLayout(this);
	  ll.setOrientation(LinearLayout.VERTICAL);

	  Button b1 = new Button(this);
	  b1.setText("Rate us 5 Star!!!");
	  b1.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View arg0) {

	    	  startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=zallavel.livewallpaper.temple.durga")));
          dialog.dismiss();
          finish();
	      }
	  });        
	  ll.addView(b1);

	  Button b2 = new Button(this);
	  b2.setPadding(0, 0, 0, 10);
	  b2.setText("No, Thanx");
	  b2.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View arg0) {
	      finish();
	          dialog.dismiss();
	      }
	  });       
	  ll.addView(b2); 

	  Button b3 = new Button(this);
	  b3.setText("Never");
	  b3.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View arg0) {
	          dialog.dismiss();
	          SharedPreferences getPrefs;		
	  	      getPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
	  	      SharedPreferences.Editor mEditor = getPrefs.edit();
	  	      mEditor.putString("rating", "Never");
	  	      // commit writes synchronously, so the "Never" choice is stored before the activity
	  	      // finishes.
	  	      mEditor.commit();
	  	    finish();
	      }
	  });
	  ll.addView(b3); 

	  TextView txtView= new TextView(this);
	  txtView.setText("");
	  txtView.setHeight(50);
	  txtView.setPadding(4, 0, 4, 10);
	  ll.addView(txtView);


	  dialog.setContentView(ll);             
	  dialog.show(); 
	    }
    }
	/**
	 * The banner's lifecycle calls mirror the activity's: pause before super.onPause, resume after
	 * super.onResume, and destroy before super.onDestroy.
	 */
	@Override
    public void onPause() {
    adView.pause();
    super.onPause();
    }
    @Override
    public void onResume() {
    super.onResume();
    adView.resume();
    }
    @Override
    public void onDestroy() {
    adView.destroy();
    super.onDestroy();
    }

    /**
     * Shows the interstitial only if it is loaded; onAdLoaded calls this.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
