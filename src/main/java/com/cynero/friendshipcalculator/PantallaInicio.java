/*
 * Start screen that brings up the StartApp SDK with a splash and slider, sizes a logo from the
 * screen height and wires two buttons: one opens MainActivity and the other opens the store link
 * from resources. onCreate adds a banner at the top of inicioLayout and another at the bottom;
 * when the bottom Amazon banner fails, a StartApp banner is added in the same spot. The banner
 * listeners move tvApp below the top banner and btOk above whichever bottom banner loaded,
 * replacing their layout params. The single startAppAd field is shared by the lifecycle callbacks
 * and the interstitial fallback.
 */
package com.cynero.friendshipcalculator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.splash.SplashConfig;

public class PantallaInicio extends Activity
{
	// RelativeLayout principal de la Activity
	private RelativeLayout inicioLayout;
	// Boton para pasar a la pantalla principal
	private Button btOk;
	/**
	 * Kept as a field because onDestroy calls destroy on it; it is only set by loadAmazonBannerAd,
	 * which onCreate calls.
	 */
	private AdLayout amazonBanner;
	/**
	 * Set by loadAmazonInterstitialAd and read by showInterstitialAd once its listener reports the
	 * ad loaded.
	 */
	private InterstitialAd amazonInterstitial;
	/**
	 * A field rather than a local because AdMobBannerListener moves it under the top banner.
	 */
	private TextView tvApp;
	@ Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		// The ids come from string resources. init runs first, as the splash, the slider and the
		// banner loads need it.
		StartAppSDK.init (this,  getResources().getString (R.string.developer_id), getResources().getString (R.string.app_id), false);
		// The splash is set to portrait, the app name and the 360x360 logo drawable, and is
		// requested right after init and before the content view exists.
		StartAppAd.showSplash (this, savedInstanceState, new SplashConfig().setTheme (SplashConfig.Theme.OCEAN).setAppName (getString (R.string.app_name)).setLogo (R.drawable.icon_360x360).setOrientation (SplashConfig.Orientation.PORTRAIT));
		setContentView (R.layout.inicio);
		// Inicializamos las variables que necesitaremos
		inicioLayout = (RelativeLayout) findViewById (R.id.inicioLayoutInicio);
		btOk = (Button) findViewById (R.id.btStart);
		tvApp = (TextView) findViewById (R.id.tvOtrasApp);
		// The slider is requested after setContentView, once the activity has its layout.
		StartAppAd.showSlider (this);
		// Both banner loaders call addView on inicioLayout, so they must run after it is looked up
		// above.
		loadAdMobBannerAd();
		loadAmazonBannerAd();
		// Creamos un ImageView en el cual meteremos la foto
		ImageView logo = (ImageView) findViewById (R.id.ivLogoInicio);
		//Por cuestion de tamaños de imagen, lo ajustaremos al 60% del alto de la pantalla
		//Se calcula el alto de pantalla creando un objeto tipo display
		//un objeto tipo DisplayMetrics
		DisplayMetrics metrics = new DisplayMetrics();
		//Le ponemos los datos de la pantalla
		getWindowManager().getDefaultDisplay().getMetrics (metrics);
		//Obtenemos el alto
		int alto = metrics.heightPixels;
		//el nuevo alto sera el 60% del original y el ancho igual
		double altoProporcional = alto * 0.60;
		// Width is also taken from the height, so the logo is square; for heightPixels 1920 both
		// sides become 1152.0, rounded to 1152.
		double anchoProporcional = alto * 0.60;
		//Y se redondea cada tamaño
		int roundedValue = (int) Math.round (altoProporcional);
		int roundedValueAncho = (int) Math.round (anchoProporcional);
		//Se indica al ImageView las nuevas dimensiones
		logo.getLayoutParams().height = roundedValue;
		// The existing params object is edited in place during onCreate, before the first layout
		// pass, so the new size applies without requesting a layout.
		logo.getLayoutParams().width = roundedValueAncho;
		btOk.setOnClickListener (new View.OnClickListener()
		{
			@ Override
			public void onClick (View v)
			{
				// This screen is not finished, so Back from MainActivity returns here.
				Intent i = new Intent (PantallaInicio.this,MainActivity.class);
				startActivity (i);
			}
		});
		tvApp.setOnClickListener (new View.OnClickListener()
		{
			@ Override
			public void onClick (View v)
			{
				//Abrimos el enlace a la tienda de aplicaciones
				Intent intent = new Intent (Intent.ACTION_VIEW);
				// The target URI is read from a string resource, so the link can change without
				// code edits.
				intent.setData (Uri.parse (getString (R.string.marketURI)));
				startActivity (intent);
			}
		});
	}
	@ Override
		public void onResume()
		{
			super.onResume();
			// Avisa al anuncio de StartApp cada vez que volvemos a esta Activity
			startAppAd.onResume();
		}
	@ Override
		public void onPause()
		{
			super.onPause();
			// Avisa al anuncio de StartApp cada vez que salimos de esta Activity
			startAppAd.onPause();
		}
	@ Override
		public void onBackPressed()
		{
			// StartApp gets the back press first, before super can finish the activity.
			startAppAd.onBackPressed();
			super.onBackPressed();
		}
	@ Override
		public void onDestroy()
		{
			super.onDestroy();
			amazonBanner.destroy();
		}
	public void loadAdMobBannerAd()
	{
		// The fixed id R.id.admob_banner is what AdMobBannerListener anchors tvApp below.
		AdView adMobBanner = new AdView (this);
		adMobBanner.setAdSize (AdSize.BANNER);
		adMobBanner.setAdUnitId (getResources().getString (R.string.admob_inicio_banner));
		adMobBanner.setId (R.id.admob_banner);
		adMobBanner.setAdListener (new AdMobBannerListener());
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading starts before the view is added; the listener only acts once the load finishes.
		adMobBanner.loadAd (adRequest);
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule (RelativeLayout.ALIGN_PARENT_TOP);
		inicioLayout.addView (adMobBanner, bannerParameters);
	}
	class AdMobBannerListener extends AdListener
	{
		@ Override
		public void onAdFailedToLoad (int errorCode) 
		{
			super.onAdFailedToLoad (errorCode);
			Log.e (getResources().getString (R.string.admob_error), getErrorReason (errorCode));
		}
		@ Override
		public void onAdLoaded () 
		{
			super.onAdLoaded();
			Log.i (getResources().getString (R.string.admob_success), getResources().getString (R.string.admob_success_message));
			// Until the top banner loads, tvApp keeps its layout position; these new params
			// replace every rule it had, leaving only BELOW the banner, centred, with a top
			// margin.
			RelativeLayout.LayoutParams otherAppsParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			otherAppsParameters.addRule (RelativeLayout.BELOW, R.id.admob_banner);
			otherAppsParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
			otherAppsParameters.topMargin = (int) getResources().getDimension (R.dimen.other_apps_margin_top);
			tvApp.setLayoutParams (otherAppsParameters);
		}
	}
	private String getErrorReason (int errorCode)
	{
		// Any code other than the four handled below keeps this default text.
		String errorReason = "unknown error";
		switch (errorCode)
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

	/**
	 * Built as the activity is constructed, so onResume, onPause, onBackPressed and the
	 * interstitial fallback all use this same object.
	 */
	private StartAppAd startAppAd = new StartAppAd (PantallaInicio.this);
	public void loadAmazonBannerAd()
	{
		// Registration is done before the AdLayout is created and loaded: logging and testing are
		// off and the app key comes from resources.
		AdRegistration.enableLogging (false);
		AdRegistration.enableTesting (false);
		AdRegistration.setAppKey (getResources().getString (R.string.app_key));
		amazonBanner = new AdLayout (PantallaInicio.this);
		amazonBanner.setId (R.id.amazon_banner);
		// The library takes this timeout in milliseconds, so 20000 is twenty seconds.
		amazonBanner.setTimeout (20000);
		amazonBanner.setListener (new AmazonBannerListener());
		// Full width at the bottom; a StartApp banner added on failure uses the same bottom rule.
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
		inicioLayout.addView (amazonBanner, bannerParameters);
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation (true);
		amazonBanner.loadAd (adOptions);
	}
	/**
	 * Each call builds a fresh interstitial, replacing the field; its listener shows it when
	 * loaded or falls back to StartApp.
	 */
	public void loadAmazonInterstitialAd()
	{
		amazonInterstitial = new InterstitialAd (PantallaInicio.this);
		amazonInterstitial.setListener (new AmazonInterstitialAdListener());
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation (true);
		amazonInterstitial.loadAd(adOptions);
	}
	private void showInterstitialAd()
	{
		amazonInterstitial.showAd();
	}
	class AmazonBannerListener extends DefaultAdListener
	{
		@Override
		public void onAdLoaded(Ad ad,AdProperties adProperties)
		{
			Log.i (getResources().getString (R.string.amazon_success), getResources().getString (R.string.amazon_success_message));
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParameters.addRule (RelativeLayout.ABOVE, R.id.amazon_banner);
			buttonParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin = (int) getResources().getDimension (R.dimen.button_margin_bottom);
			// Replaces btOk's params so the button sits centred just above the Amazon banner with
			// a bottom margin.
			btOk.setLayoutParams (buttonParameters);
		}
		@Override
		public void onAdFailedToLoad (Ad ad, AdError error)
		{
			Log.e (getResources().getString(R.string.amazon_error), error.getMessage());
			// On failure the Amazon layout stays in the view and a StartApp banner is added at the
			// bottom as the fallback.
			loadStartAppBannerAd();
		}
		@Override
		public void onAdExpanded (Ad ad){}
		@Override
		public void onAdCollapsed (Ad ad){}
	}
	class AmazonInterstitialAdListener extends DefaultAdListener
	{
		@Override
		public void onAdLoaded (Ad ad, AdProperties adProperties)
		{
			showInterstitialAd();
		}
		@Override
		public void onAdFailedToLoad (Ad ad, AdError error)
		{
			// Shows the StartApp ad, then calls loadAd to fetch another one.
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		@Override
		public void onAdExpanded(Ad ad){}
		@Override
		public void onAdCollapsed(Ad ad){}
	}
	public void loadStartAppBannerAd()
	{
		// The id R.id.startapp_banner is what StartAppBannerListener anchors btOk above; this
		// method makes no explicit load call.
		Banner startAppBanner = new Banner (PantallaInicio.this);
		startAppBanner.setId (R.id.startapp_banner);
		startAppBanner.setBannerListener (new StartAppBannerListener());
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
		inicioLayout.addView (startAppBanner, bannerParameters);
	}
	class StartAppBannerListener implements BannerListener
	{
		@Override
		public void onClick(View view){}
		@Override
		public void onFailedToReceiveAd(View view)
		{
			// The callback gives only the view, so its toString is logged as the error text.
			Log.e (getResources().getString(R.string.startapp_error), view.toString());
		}
		@Override
		public void onReceiveAd(View view)
		{
			Log.i (getResources().getString (R.string.startapp_success), getResources().getString (R.string.startapp_success_message));
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParameters.addRule (RelativeLayout.ABOVE, R.id.startapp_banner);
			buttonParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin = (int) getResources().getDimension (R.dimen.button_margin_bottom);
			// Same placement as the Amazon case, anchored to the StartApp banner instead.
			btOk.setLayoutParams (buttonParameters);
		}
	}
}
