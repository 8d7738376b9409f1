package com.cynero.friendshipcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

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
import com.cynero.utils.LoveCalculator;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

/**
 * Screen that takes two names, passes them to LoveCalculator.Calculate and opens Resultado with
 * the result and both names. It also places AdMob, Amazon and StartApp ads around the form.
 */
public class MainActivity extends Activity
{
	// RelativeLayout principal de la Activity
	private RelativeLayout mainLayout;
	// Variable para un AlertDialog
	private AlertDialog.Builder ventana;
	// Variable para mostrar uno u otro mensaje en el AlertDialog
	private static final int DIALOGO_MENSAJE=1;
	// Variables de la interfaz grafica
	private EditText etPrimero;
	private Button btOk;
	/**
	 * Kept as a field so onDestroy can release it. It is set only in loadAmazonBannerAd, so
	 * onDestroy relies on onCreate having reached that call.
	 */
	private AdLayout amazonBanner;
	/**
	 * Replaced by a new instance on every valid calculation; showInterstitialAd always uses the
	 * latest one.
	 */
	private InterstitialAd amazonInterstitial;
	@ Override
	protected void onCreate (Bundle savedInstanceState)
	{
		// Invocamos al metodo padre, usaremos savedInstanceState
		super.onCreate (savedInstanceState);
		// Le asociamos el layout asociado a esta Activity
		setContentView (R.layout.activity_main);
		// Inicializamos las variables que necesitaremos
		mainLayout = (RelativeLayout) findViewById (R.id.mainLayout);
		btOk = (Button) findViewById (R.id.btCalcular);
		etPrimero = (EditText) findViewById (R.id.etPrimera);
		// ...incluida una marcada como final, que sera la que se emplee en el listener
		final EditText etSegundo = (EditText) findViewById (R.id.etSegunda);
		// The AdMob banner goes at the top and the Amazon banner at the bottom of mainLayout.
		// Their listeners later anchor etPrimero and btOk to the banner ids, so the ids set in the
		// load methods must match the ids used in those layout rules.
		loadAdMobBannerAd();
		loadAmazonBannerAd();
		// Le asociamos un onClickListener al boton para ver si esta pulsado
		btOk.setOnClickListener (new View.OnClickListener()
		{
			@ Override
				public void onClick (View v) 
				{
				// Si los edittext no cumplen el minimo requerido mostramos un dialogo
				if (etPrimero.equals ("") || etPrimero.length() < 3 || etSegundo.equals ("") || etSegundo.length() < 3)
				{
					// Mostramos el dialogo con el mensaje para escribir nombres de al menos 3 caracteres
					showDialog (DIALOGO_MENSAJE);
				}
				// Si se cumple lo anterior...
				else
				{
					// Capturamos cada nombre introducido en una variable
					String nombre1 = etPrimero.getText().toString();
					String nombre2 = etSegundo.getText().toString();
					// y le pasamos estas al algoritmo que calcula el resultado
					String calculationString = LoveCalculator.Calculate (nombre1, nombre2);
					// Its listener shows the ad once it loads, which can happen after finish()
					// below has already run.
					loadAmazonInterstitialAd();
					// Creamos un Intent y pasamos el resultado a otra Activity
					Intent i = new Intent (MainActivity.this,Resultado.class);
					// Resultado receives the result and both names under these three keys.
					// Renaming a key here needs the same change where it is read.
					i.putExtra ("resultado", calculationString);
					i.putExtra ("nombre1", nombre1);
					i.putExtra ("nombre2", nombre2);
					startActivity (i);
					// Y cerramos la actividad actual
					finish();
				}
			}
		});
	}
	// Metodo para mostrar un dialogo al usuario
	@ Override
		protected Dialog onCreateDialog (int id)
		{
		// Creamos un dialog
		Dialog dialogo = null;
		// Le asignamos el id para el mensaje seleccionando entre las opciones disponibles
		switch (id) 
		{
		// This is the only id handled. Any other id returns null, so no dialog is shown.
		case DIALOGO_MENSAJE:
			// Creamos una ventana que gestione la creacion del dialog
			ventana = new AlertDialog.Builder (this);
			// Le asignamos un titulo al dialog
			ventana.setTitle (R.string.incompleto);
			// Le asignamos un mensaje al dialog
			ventana.setMessage (R.string.detalleIncompleto);
			// Le asignamos un icono al dialog
			ventana.setIcon (android.R.drawable.ic_dialog_info);
			// El cuadro de dialogo no se puede cancelar con el boton atras
			ventana.setCancelable (false);
			// Le indicamos cual sera el procedimiento a seguir al pulsar el boton
			ventana.setPositiveButton ("OK", new DialogInterface.OnClickListener()
			{
				// setCancelable(false) blocks the back key, so this button is the only way to
				// close the dialog.
				public void onClick(DialogInterface dialog, int id)
				{
					// Una vez pulsado se cancelará el cuadro de dialogo
					dialog.cancel();
				}
			});
			// Le asignamos la ventana que hemos creado al cuadro de dialogo
			dialogo = ventana.create();
			break;
			// Si no se da ninguno de los casos suministrados el dialog es nulo y no sera mostrado
		} return dialogo;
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
		// StartApp gets the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	@ Override
		public void onDestroy()
		{
		super.onDestroy();
		// Throws if loadAmazonBannerAd never ran, since amazonBanner is only assigned there.
		amazonBanner.destroy();
	}
	/**
	 * AdMob banner callbacks. A failure is only logged, and a loaded banner moves the first name
	 * field below it.
	 */
	class AdMobBannerListener extends AdListener
	{
		@ Override
		public void onAdFailedToLoad (int errorCode) 
		{
			super.onAdFailedToLoad (errorCode);
			// The message is the text from getErrorReason.
			Log.e (getResources().getString (R.string.admob_error), getErrorReason (errorCode));
		}
		@ Override
		public void onAdLoaded () 
		{
			super.onAdLoaded();
			Log.i (getResources().getString (R.string.admob_success), getResources().getString (R.string.admob_success_message));
			RelativeLayout.LayoutParams firstNameParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Replaces etPrimero's previous layout params entirely, so all four margins are set
			// again below.
			firstNameParameters.addRule (RelativeLayout.BELOW, R.id.admob_banner);
			firstNameParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
			// getDimension returns pixels as a float, and the cast drops the fraction, so 10.5
			// becomes 10.
			firstNameParameters.topMargin = (int) getResources().getDimension (R.dimen.other_apps_margin_top);
			firstNameParameters.bottomMargin = (int) getResources().getDimension (R.dimen.edit_text_margins);
			firstNameParameters.leftMargin = (int) getResources().getDimension (R.dimen.edit_text_margins);
			firstNameParameters.rightMargin = (int) getResources().getDimension (R.dimen.edit_text_margins);
			etPrimero.setLayoutParams (firstNameParameters);
		}
	}
	/**
	 * Amazon banner callbacks. On load the button is placed above the Amazon banner; on failure a
	 * StartApp banner is added at the bottom instead.
	 */
	class AmazonBannerListener extends DefaultAdListener
	{
		@Override
		public void onAdLoaded(Ad ad,AdProperties adProperties)
		{
			Log.i (getResources().getString (R.string.amazon_success), getResources().getString (R.string.amazon_success_message));
			RelativeLayout.LayoutParams buttonParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Targets the id that loadAmazonBannerAd gives the AdLayout.
			buttonParameters.addRule (RelativeLayout.ABOVE, R.id.amazon_banner);
			buttonParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin = (int) getResources().getDimension (R.dimen.button_margin_bottom);
			btOk.setLayoutParams (buttonParameters);
		}
		@Override
		public void onAdFailedToLoad (Ad ad, AdError error)
		{
			Log.e (getResources().getString(R.string.amazon_error), error.getMessage());
			// Adds a fallback banner whose own listener anchors the button above the StartApp
			// banner.
			loadStartAppBannerAd();
		}
		@Override
		public void onAdExpanded (Ad ad){}
		@Override
		public void onAdCollapsed (Ad ad){}
	}
	/**
	 * Interstitial callbacks. The Amazon ad is shown as soon as it loads; otherwise a StartApp ad
	 * is shown and another is requested.
	 */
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
			// The show call comes before the load call, so the load prepares a later ad, not this
			// one.
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		@Override
		public void onAdExpanded(Ad ad){}
		@Override
		public void onAdCollapsed(Ad ad){}
	}
	/**
	 * Builds an AdMob banner in code, requests an ad and pins the banner to the top centre of
	 * mainLayout.
	 */
	public void loadAdMobBannerAd()
	{
		AdView adMobBanner = new AdView (this);
		adMobBanner.setAdSize (AdSize.BANNER);
		adMobBanner.setAdUnitId (getResources().getString (R.string.admob_main_banner));
		// AdMobBannerListener anchors etPrimero below this id.
		adMobBanner.setId (R.id.admob_banner);
		adMobBanner.setAdListener (new AdMobBannerListener());
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobBanner.loadAd (adRequest);
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule (RelativeLayout.ALIGN_PARENT_TOP);
		mainLayout.addView (adMobBanner, bannerParameters);
	}
	/**
	 * Turns AdMob error codes into text for the log. Any code not listed gives "unknown error".
	 */
	private String getErrorReason (int errorCode)
	{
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
	 * Created with the activity object, before onCreate runs. The lifecycle callbacks and the
	 * interstitial fallback share it.
	 */
	private StartAppAd startAppAd = new StartAppAd (MainActivity.this);
	public void loadAmazonBannerAd()
	{
		// Global Amazon settings, applied again on every call. The app key is set before loadAd
		// below.
		AdRegistration.enableLogging (false);
		AdRegistration.enableTesting (false);
		AdRegistration.setAppKey (getResources().getString (R.string.app_key));
		amazonBanner = new AdLayout (MainActivity.this);
		amazonBanner.setId (R.id.amazon_banner);
		// In milliseconds, so 20000 is 20 seconds.
		amazonBanner.setTimeout (20000);
		amazonBanner.setListener (new AmazonBannerListener());
		// Full width at the bottom edge; the StartApp fallback takes the same bottom slot.
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainLayout.addView (amazonBanner, bannerParameters);
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation (true);
		amazonBanner.loadAd (adOptions);
	}
	/**
	 * Runs on each valid calculation and builds a fresh InterstitialAd with its own listener.
	 */
	public void loadAmazonInterstitialAd()
	{
		amazonInterstitial = new InterstitialAd (MainActivity.this);
		amazonInterstitial.setListener (new AmazonInterstitialAdListener());
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation (true);
		amazonInterstitial.loadAd(adOptions);
	}
	private void showInterstitialAd()
	{
		amazonInterstitial.showAd();
	}
	/**
	 * Called only after the Amazon banner fails. It is added at the bottom edge while the Amazon
	 * view stays in the layout.
	 */
	public void loadStartAppBannerAd()
	{
		Banner startAppBanner = new Banner (MainActivity.this);
		// StartAppBannerListener anchors btOk above this id.
		startAppBanner.setId (R.id.startapp_banner);
		startAppBanner.setBannerListener (new StartAppBannerListener());
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule (RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainLayout.addView (startAppBanner, bannerParameters);
	}
	/**
	 * StartApp banner callbacks. Clicks are ignored and a failure is only logged.
	 */
	class StartAppBannerListener implements BannerListener
	{
		@Override
		public void onClick(View view){}
		@Override
		public void onFailedToReceiveAd(View view)
		{
			// The view's toString is logged because this callback gets no error detail.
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
			btOk.setLayoutParams (buttonParameters);
		}
	}
}
