/*
 * Settings screen for the wallpaper. It stores preferences in the same named file the renderer
 * reads, then replaces the content view with a banner layout. Three image views get click
 * handlers: two open a web page in a viewer and one opens a share chooser with a text message. An
 * ad banner view stays hidden until its listener reports a loaded ad, and the activity forwards
 * its own pause and resume calls to that view.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.RequestException;

public class BestSoccerSettings extends PreferenceActivity {
	
	private MobFoxView mobfoxView;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // Must run before addPreferencesFromResource so the inflated preferences read and write
        // the file shared with OpenGLRenderer instead of the default preferences file.
        getPreferenceManager().setSharedPreferencesName(OpenGLRenderer.SHARED_PREFS_NAME);
        
        addPreferencesFromResource(R.xml.settings);

        //load advert banners
        setContentView(R.layout.banners);
        
        // image : an advert
        ImageView ImageViewAdvert1 = (ImageView)findViewById(R.id.imageViewAmazon);
        // Opens the listing page through an ACTION_VIEW intent, so whatever handles web links on
        // the device shows it.
        ImageViewAdvert1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				//open URL
				final String MY_URL = "http://www.amazon.com/Best-Soccer-Live-Wallpaper/dp/B004LUF0PA/ref=sr_1_1?ie=UTF8&s=mobile-apps&qid=1304579502&sr=1-1";
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse(MY_URL));
				startActivity(marketLaunch);
			}	
        });
        
        // image : an advert
        ImageView ImageViewAdvert2 = (ImageView)findViewById(R.id.imageViewSlideMe);
        ImageViewAdvert2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				//open URL
				final String MY_URL = "http://m.slideme.org/en/application/best-soccer-live-wallpaper";
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse(MY_URL));
				startActivity(marketLaunch);
			}	
        });
        
        // image : share with a friend
        ImageView ImageViewAdvert3 = (ImageView)findViewById(R.id.imageViewShare);
        // Builds a plain-text ACTION_SEND intent and wraps it in a chooser, so the user picks the
        // sharing app each time.
        ImageViewAdvert3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				final String MY_APP = "http://market.android.com/details?id=com.zenvovio.bestsoccerlite.livewallpaper";
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Best Soccer Live Wallpaper LITE");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this cool live wallpaper!:) " + MY_APP);
				intent = Intent.createChooser(intent, "Tell a friend about Best Live Wallpaper LITE");
				startActivity(intent);
			}	
        });
        
        this.mobfoxView = (MobFoxView) findViewById(R.id.mobFoxView);
        // Hidden at start so no empty space is shown before an ad arrives; only
        // bannerLoadSucceeded makes it visible.
        this.mobfoxView.setVisibility(View.GONE);

        // Both failure paths hide the view again, so a failed or empty refresh after an earlier
        // success does not leave a blank banner.
        this.mobfoxView.setBannerListener(new BannerListener(){

                @Override
                public void bannerLoadFailed(RequestException e)
                {
                    Log.e("mobfox", "no ad error");
                    mobfoxView.setVisibility(View.GONE);
                }
                @Override
                public void noAdFound()
                {
                    Log.e("mobfox", "no ad");
                    mobfoxView.setVisibility(View.GONE);
                }
                @Override
                public void bannerLoadSucceeded()
                {
                    Log.e("mobfox", "ok ad");
                    mobfoxView.setVisibility(View.VISIBLE);
                }
        });
    }
	
	protected void onPause()
    {
        super.onPause();
        // Relies on mobfoxView having been assigned in onCreate, which the activity lifecycle
        // always runs before onPause.
        this.mobfoxView.pause();
    }
	
	/* called by system, when activity is resumed and from pause state, indicates to mobfox sdk */
    protected void onResume()
    {
        super.onResume();
        this.mobfoxView.resume();
    }
    
    /* called by system, when activity is destroyed */	
    protected void onDestroy()
    {
        super.onDestroy();
    }
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
}
