package ar.com.evlezo.ahorcado;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Hosts one banner AdView inside the layout's RelativeLayout. When ads are skipped, the inflated
 * view is still returned, so the host layout keeps its slot.
 */
public class AdsManager extends Fragment{

	// Donde y como se ven los ads
	View fragmentView;

	// El Ad Unit al que se conecta
	private static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		// Crear el View del Fragment para Ads
		fragmentView = inflater.inflate(R.layout.fragment_ads, container, false);

		// Generar un handler para las excepciones no capturadas
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The current default handler is handed to AdsExceptionHandler, and onDestroyView puts it
		// back, so a recreated view does not wrap the handler of an earlier one.
		adsHandler = new AdsExceptionHandler(this, previousHandler);
		Thread.setDefaultUncaughtExceptionHandler(adsHandler);

		// No mostrar ads si la version del SDK es menor a 9
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
		{
			// Below API 9 no AdView is created here, so the lifecycle methods find adView null and
			// skip it.
			return fragmentView;
		}

		// Chequear si los Google Play Services estan disponibles y dar en respuesta un ConnectionResult
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());

		// Only these three results stop the ad. Any other status falls through and the ad is still
		// requested.
		if(status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || status == ConnectionResult.SERVICE_DISABLED)
		{
			 // Informar que falta el servicio de Google Play
			 try
			 {
				 // Exceptions from this call are discarded, and the empty view is returned either
				 // way.
				 GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 1).show();
			 }
			 catch(Exception e){}

			 // Retornar un View vacio
			 return fragmentView;
		}

		// Crear el View y configurarlo
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnitId);

		// The layout must hold a RelativeLayout with this id, or the cast or the addView call
		// fails.
		RelativeLayout layout = fragmentView.findViewById(R.id.adsFragment_layout);
		layout.addView(adView);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT only takes effect because the parent is a RelativeLayout.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		adView.setLayoutParams(params);

		// Crear un Google AdRequest y generar la carga del Ad
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		adView.setAdListener(new AdsListener(this));

		// Retornar el View del Fragment
		return fragmentView;
	}

	private AdView adView;

	private Thread.UncaughtExceptionHandler previousHandler;

	private Thread.UncaughtExceptionHandler adsHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {

		// Reanudar el estado del Ad
		super.onResume();

		// adView is null when the ad was skipped.
		if(adView != null)
			adView.resume();
	}

	@Override
	public void onPause() {

		// Pausar el estado del Ad
		if(adView != null)
			adView.pause();

		super.onPause();
	}

	@Override
	public void onDestroyView() {

		// Devolver el handler previo, si nadie instaló otro después
		if(Thread.getDefaultUncaughtExceptionHandler() == adsHandler)
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		// Destruir el estado del Ad
		if(adView != null)
			adView.destroy();

		super.onDestroy();
	}
}
