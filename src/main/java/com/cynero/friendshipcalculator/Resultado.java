/*
 * Shows the score for two names received in the launching intent's extras, with ad banners placed
 * around them. onCreate fills the text views, starts a StartApp slider, and adds an AdMob banner
 * at the top and an Amazon banner at the bottom of the root RelativeLayout. When a banner loads,
 * its listener moves the names block below it or the button above it. If the Amazon banner fails,
 * a StartApp banner takes the bottom slot. Resume, pause and back are forwarded to the shared
 * StartAppAd, and the button simply finishes the activity.
 */
package com.cynero.friendshipcalculator;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

public class Resultado extends Activity
{
	
	/**
	 * Shared by the lifecycle forwarding below and by the interstitial listener's fallback.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private LinearLayout nombresLayout;
	private Button btOk;
	private AdLayout amazonBanner;
	/**
	 * Set only by loadAmazonInterstitialAd; showInterstitialAd relies on that call having run
	 * first.
	 */
	private InterstitialAd amazonInterstitial;
	private RelativeLayout resultadoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultado);
		
		// These three lookups must come before the ad loaders: both loaders add views to
		// resultadoLayout, and the listeners later re-lay out btOk and nombresLayout.
		resultadoLayout = (RelativeLayout) findViewById(R.id.resultLayout);
		btOk = (Button) findViewById(R.id.resulrAgainButton);
		nombresLayout = (LinearLayout) findViewById(R.id.postAd);
		
		StartAppAd.showSlider(this);	
		loadAdMobBannerAd();
		loadAmazonBannerAd();
		
		TextView tvAmorCalc = (TextView) findViewById(R.id.tvAmorCalc);
		TextView tvNombre1 = (TextView) findViewById(R.id.tvNombre1);
		TextView tvNombre2 = (TextView) findViewById(R.id.tvNombre2);
		
		// Expects the keys "nombre1", "nombre2" and "resultado"; the score arrives already
		// computed as text.
		Bundle extras = getIntent().getExtras();
		String nombre1 = extras.getString("nombre1");
		String nombre2 = extras.getString("nombre2");
		tvNombre1.setText(nombre1);
		tvNombre2.setText(nombre2);
		
		btOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// A score of "72" is shown as "72%".
		String calculo = extras.getString("resultado");
		tvAmorCalc.setText(calculo + "%");
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		startAppAd.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// StartAppAd gets the back event before the activity's default handling finishes the
		// screen.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// amazonBanner is always created in onCreate through loadAmazonBannerAd, so it is set by
		// the time the activity is destroyed.
		amazonBanner.destroy();
	}
	
	public void loadAdMobBannerAd()
	{
		AdView adMobBanner = new AdView(this);
		adMobBanner.setAdSize(AdSize.BANNER);
		adMobBanner.setAdUnitId(getResources().getString(R.string.admob_resultado_banner));
		// The id is the anchor AdMobBannerListener uses to put the names block below this banner.
		adMobBanner.setId(R.id.admob_banner);
		adMobBanner.setAdListener(new AdMobBannerListener());
		
		AdRequest adRequest = new AdRequest.Builder().build();

		adMobBanner.loadAd(adRequest);
		
		// Wrap-sized, centred and pinned to the top of the root layout.
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		resultadoLayout.addView(adMobBanner, bannerParameters);
	}
	
	/**
	 * Turns an AdMob error code into a readable log message; codes outside the four listed give
	 * "unknown error".
	 */
	private String getErrorReason(int errorCode)
	{
	    String errorReason = "unknown error";
	    switch(errorCode)
	    {
	        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	            errorReason = "internal error";
	            break;
	        case AdRequest.ERROR_CODE_INVALID_REQUEST:
	            errorReason = "invalid request";
	            break;
	        case AdRequest.ERROR_CODE_NETWORK_ERROR:
	            errorReason = "network Error";
	            break;
	        case AdRequest.ERROR_CODE_NO_FILL:
	            errorReason = "no fill";
	            break;
	    }
	    return errorReason;
	}
	
	public void loadAmazonBannerAd()
	{
		AdRegistration.enableLogging(false);
		AdRegistration.enableTesting(false);
		// The app key is registered before the banner is created and loaded.
		AdRegistration.setAppKey(getResources().getString(R.string.app_key));

		amazonBanner = new AdLayout(this);
		// The id is the anchor AmazonBannerListener uses to keep the button above this banner.
		amazonBanner.setId(R.id.amazon_banner);
		amazonBanner.setTimeout(20000);
		amazonBanner.setListener(new AmazonBannerListener());
		
		// Full width and pinned to the bottom of the root layout.
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		resultadoLayout.addView(amazonBanner, bannerParameters);
		
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);
		amazonBanner.loadAd(adOptions);
	}
	
	public void loadAmazonInterstitialAd()
	{
		amazonInterstitial = new InterstitialAd(this);
		amazonInterstitial.setListener(new AmazonInterstitialAdListener());
		
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);
		amazonInterstitial.loadAd(adOptions);
	}
	
	/**
	 * Called from AmazonInterstitialAdListener once the interstitial has loaded.
	 */
	private void showInterstitialAd()
	{
		amazonInterstitial.showAd();
	}
	
	public void loadStartAppBannerAd()
	{
		// The fallback banner takes the bottom slot left by a failed Amazon banner; its id anchors
		// the button in StartAppBannerListener.
		Banner startAppBanner = new Banner(this);
		startAppBanner.setId(R.id.startapp_banner);
		startAppBanner.setBannerListener(new StartAppBannerListener());
		
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		resultadoLayout.addView(startAppBanner, bannerParameters);
	}

	class AdMobBannerListener extends AdListener
	{
		@Override
	    public void onAdFailedToLoad(int errorCode)
		{
	        super.onAdFailedToLoad(errorCode);
	        
	        Log.e(getResources().getString(R.string.admob_error), getErrorReason(errorCode));
	    }
	    @Override
	    public void onAdLoaded()
	    {
	        super.onAdLoaded();
	        
	        Log.i(getResources().getString(R.string.admob_success), 
	        	getResources().getString(R.string.admob_success_message));
	        
	        // These new params replace the names block's XML layout rules, placing it below the
	        // AdMob banner with a top margin from resources.
	        RelativeLayout.LayoutParams namesParameters = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
		    		LayoutParams.WRAP_CONTENT);
		    namesParameters.addRule(RelativeLayout.BELOW, R.id.admob_banner);
		    namesParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    namesParameters.topMargin = (int) getResources().getDimension(R.dimen.other_apps_margin_top);
		    nombresLayout.setLayoutParams(namesParameters);
	    }
	}
	
	class AmazonBannerListener extends DefaultAdListener
	{
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties)
	    {
			Log.i(getResources().getString(R.string.amazon_success), 
		    	getResources().getString(R.string.amazon_success_message));
	    	
            // Replaces the button's layout rules so it sits above the Amazon banner, with a bottom
            // margin taken from resources.
            RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
		    		LayoutParams.WRAP_CONTENT);
		    buttonParameters.addRule(RelativeLayout.ABOVE, R.id.amazon_banner);
		    buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    buttonParameters.bottomMargin = (int) getResources().getDimension(R.dimen.button_margin_bottom);
		    btOk.setLayoutParams(buttonParameters);
	    }
		@Override
        public void onAdFailedToLoad(Ad ad, AdError error)
		{
			Log.e(getResources().getString(R.string.amazon_error), error.getMessage());
			
			// On an Amazon failure, a StartApp banner is loaded into the same bottom position.
			loadStartAppBannerAd();
		}
		@Override
        public void onAdExpanded(Ad ad)
        {
			
        }
		@Override
        public void onAdCollapsed(Ad ad)
		{
			
        }
	}
	
	class AmazonInterstitialAdListener extends DefaultAdListener
	{
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties)
	    {
			showInterstitialAd();
	    }
		@Override
        public void onAdFailedToLoad(Ad ad, AdError error)
		{
			// If the Amazon interstitial fails, a StartApp ad is shown instead, and then the next
			// one is requested.
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		@Override
        public void onAdExpanded(Ad ad)
        {
			
        }
		@Override
        public void onAdCollapsed(Ad ad)
		{
			
        }
	}
	
	class StartAppBannerListener implements BannerListener
	{
		@Override
		public void onReceiveAd(View banner)
	    {
			Log.i(getResources().getString(R.string.startapp_success), 
		    	getResources().getString(R.string.startapp_success_message));
	    	
			// Same placement as in the Amazon case, but anchored to the StartApp banner's id.
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
		    		LayoutParams.WRAP_CONTENT);
		    buttonParameters.addRule(RelativeLayout.ABOVE, R.id.startapp_banner);
		    buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    buttonParameters.bottomMargin = (int) getResources().getDimension(R.dimen.button_margin_bottom);
		    btOk.setLayoutParams(buttonParameters);
	    }
		@Override
        public void onFailedToReceiveAd(View banner)
		{
			// The callback gives no error detail, so the banner view's string form is logged.
			Log.e(getResources().getString(R.string.startapp_error), banner.toString());
        }
		@Override
        public void onClick(View banner)
        {
			
        }
	}
}
