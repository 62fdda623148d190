/*
 * Runs the main menu screen. On a first launch it shows a splash while StartupTask loads assets,
 * storage, user data and game data step by step, and only a successful run reveals the menu and
 * the startup prompts. Two fragments added in onCreate, the Facebook home in slot 0 and the
 * ranking in slot 1, are shown or hidden through updateFragments. Background web-service work runs
 * as tagged task fragments whose callbacks drive a sync icon and message on timers. The flags
 * paused, startupPending and startupRunning keep the lifecycle callbacks in step with the startup
 * task. Facebook login and scores, the ad consent form and an interstitial ad are handled here
 * too.
 */
package ar.com.evlezo.ahorcado.gui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.evlezo.ahorcado.AppPreferences;
import ar.com.evlezo.ahorcado.AssetLoader;
import ar.com.evlezo.ahorcado.Idioma;
import ar.com.evlezo.ahorcado.InterstitialLoader;
import ar.com.evlezo.ahorcado.NoticeBuilder;
import ar.com.evlezo.ahorcado.R;
import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.p.RemoteSettings;
import ar.com.evlezo.ahorcado.q.RankingFragment;
import ar.com.evlezo.ahorcado.q.SplashFragment;
import ar.com.evlezo.ahorcado.q.WebService.WebServiceListener;
import ar.com.evlezo.ahorcado.ui.DialogHandler;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.widget.ProfilePictureView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valtetor.library.Button_Evlezo;
import com.valtetor.library.TextView_Evlezo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		WebServiceListener {

	/**
	 * Slot 0 holds the fragment in R.id.fbLoggedInHomeFragment and slot 1 the one in
	 * R.id.FBRankingFragment. bindFragments refills both slots, and updateFragments shows at most
	 * one of them.
	 */
	private Fragment[] fragments = new Fragment[2];
	
	/**
	 * Created on the first click sound and released in onDestroy.
	 */
	MediaPlayer clickPlayer;
	
	/**
	 * These are static, so they outlive one activity instance. bindViews reassigns them on every
	 * create, and StartupTask's progress callbacks write through them.
	 */
	private static ProgressBar progressBar;
	private static TextView_Evlezo progressText;
	
	/**
	 * Set in onPause and cleared in onResume. While it is true, sync UI updates, task-fragment
	 * adds and the end of startup are skipped.
	 */
	private boolean paused = false;
	/**
	 * startupPending stays true from onCreate until StartupTask succeeds. startupRunning is true
	 * while the task is scheduled or running, and onPause clears it when it cancels the task so
	 * that onPostResume can launch it again.
	 */
	private boolean startupPending = false;
	private boolean startupRunning = false;
	/**
	 * Both arrays are indexed 1 to 5 by the message index that StartupTask publishes, and slot 0
	 * is not used. loadSplashMessages fills them.
	 */
	private String[] splashMessages = new String[6];
	private String[] errorMessages = new String[6];
	
	private Button_Evlezo btnAdventure;
	private Button_Evlezo btnChallenge;
	private Button_Evlezo btnAchievements;
	
	private AnimationDrawable backgroundAnimation;
	private Handler handler;
	private ViewGroup rootView;
	
	private static FragmentManager fragmentManager;
	private ImageView extraImage;
	private AnimationDrawable syncAnimation;
	/**
	 * Set when doInBackground starts. sleepFor only pauses during the first 4000 ms after this
	 * time, unless it is forced.
	 */
	private Long startTime;
	/**
	 * Stops loadScores from sending a second Graph request while one is still in flight.
	 */
	private boolean scoresLoading = false;
	private EmptyTask emptyTask;
	private StartupTask startupTask;
	/**
	 * Drained by a successful onPostExecute, which shows each entry through showSyncMessage and
	 * then removes it.
	 */
	private ArrayList<String> pendingMessages = new ArrayList<String>();
	private boolean syncPending = false; // Se pone en verdadero cuando falla la sincronización; al tocar el icono se vuelve a intentar
	private String currentLanguage;
	/**
	 * Set on the first tap on the daily prize icon, so this activity instance opens the prize
	 * dialog at most once.
	 */
	private boolean dailyPrizeClaimed = false;
	
	private FirebaseRemoteConfig remoteConfig;
	
	/**
	 * The consent form listener sets one of these two flags. consentFormReady means the form is
	 * loaded but not yet shown. showConsentWhenLoaded means the form should open as soon as it
	 * loads.
	 */
	private boolean consentFormReady = false;
	private boolean showConsentWhenLoaded = false;
	private ConsentForm consentForm;
	/**
	 * The consent listeners look up ConsentInformation with this context.
	 */
	private Context consentContext;
	
	/**
	 * Filled by the loader's onAdLoaded callback and cleared by showInterstitialAd after one
	 * showing.
	 */
	private InterstitialAd interstitialAd;
	private boolean adLoading;
	
	/**
	 * Initializes Firebase, registers the remote config defaults, then fetches and activates the
	 * values without blocking. When the fetch succeeds, the long stored under RemoteSettings.KEY
	 * is cast to int and passed to RemoteSettings.apply. A setup failure is logged and onCreate
	 * carries on.
	 */
	private void initFirebase() {
		
		try {
			
			FirebaseApp.initializeApp(this);
			
			remoteConfig = FirebaseRemoteConfig.getInstance();
			
			remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_defaults);
			
			// This listener is tied to the activity, so it is dropped if the activity stops before
			// the fetch completes.
			remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
				@Override
				public void onComplete(Task<Boolean> task) {
					if (task != null && task.isSuccessful())
						RemoteSettings.apply((int)remoteConfig.getLong(RemoteSettings.KEY));
				}
			});
			
		} catch (Exception e) {
			EvlezoApp.logExceptionWithContext(e, "MainActivity->initFirebase()");
		}
		
	}
	
	/**
	 * Switches between the splash layout and the main layout. If any view lookup fails,
	 * initialized is cleared and the activity finishes, so the next launch runs the splash again.
	 */
	private void showSplash (boolean show) {
		try {
			RelativeLayout splash = (RelativeLayout) findViewById(R.id.main_splash);
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_lay_Principal);
			ImageView splashLogo = (ImageView) findViewById(R.id.main_splash_evlezo);
			if (show) {
				splash.setBackgroundResource(R.drawable.bgnd_splash);
				splashLogo.setBackgroundResource(R.drawable.ic_company_logo);
				splashLogo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ani_fade_in));
				splash.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
			} else {
				splash.setVisibility(View.GONE);
				// Libero las imágenes del splash
				try {
					// Resource 0 removes the background, which drops the references to the splash
					// bitmaps once they are hidden.
					splash.setBackgroundResource(0);
					splashLogo.setBackgroundResource(0);
				} catch (Exception e) {
					EvlezoApp.logException(e);
				}
				mainLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			EvlezoApp.initialized = false;
			EvlezoApp.logExceptionWithContext(e, "mostrarSplash mostrar=" + String.valueOf(show));
			finish();
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onResumeFragments() {
		super.onResumeFragments();
		EvlezoApp app = ((EvlezoApp)getApplication());
		if (app.isFacebookLoggedIn()) {
			// Logueado en Facebook
			updateFragments(0, false);
			EvlezoApp app2 = ((EvlezoApp)getApplication());
			EvlezoApp.setFacebookLoggedIn(true);
			
			// The profile is only refreshed once startup has marked the app initialized.
			if (EvlezoApp.initialized) {
				updateFacebookProfile();
			}
			
		} else {
			updateFragments(-2, false);
		}
	}
	
	/**
	 * The three values travel to PantallaJuego as the extras "idiomaID", "dificultad" and
	 * "tipoPartida".
	 */
	public void startGame(int idiomaID, int dificultad, int tipo) {
		Intent intent = new Intent(this, PantallaJuego.class);
		intent.putExtra("idiomaID", idiomaID);
		intent.putExtra("dificultad", dificultad);
		intent.putExtra("tipoPartida", tipo);
		startActivity(intent);
	}
	
	public boolean hasFragment (String tag) {
		return getSupportFragmentManager().findFragmentByTag(tag) != null;
	}
	
	/**
	 * Does nothing unless the language manager reports a pending notice. createPlainDialog returns
	 * null if building the dialog fails, and then nothing is shown. Closing the dialog sets
	 * EvlezoApp.noticeClosed, which stops onPostExecute from showing startup dialogs later.
	 */
	protected void showNoticeDialog() {
		
		if (EvlezoApp.getLanguageManager().hasPendingNotice()) {
			
			final Dialog dialog = this.createPlainDialog();
			
			if (dialog != null) {
				
				TextView_Evlezo tv = (TextView_Evlezo) dialog.findViewById(R.id.dialogSiNo_tvDescripcion);
				tv.setText(new NoticeBuilder().buildMessage());
				
				Button btn = (Button) dialog.findViewById(R.id.dialog_btnCerrar);
				
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playClickSound();
						dialog.dismiss();
						EvlezoApp.noticeClosed = true;
					}
				});
				
				// show() can throw once the window token is gone. It is guarded by the isFinishing
				// check and by an empty catch.
				if (!isFinishing()) {
					try {
						dialog.show();
					} catch (Exception ef) { }
				}
				
			}
			
		}
		
	}
	
	/**
	 * A null message is ignored. Otherwise the text fades in, and a Timer thread runs
	 * HideSyncTextTask 1500 ms later, which hops back to the UI thread to fade the text out.
	 */
	public void showSyncMessage (String msg) {
		try {
			if (msg != null) {
				
				if (!isFinishing()) {
					
					TextView syncText = (TextView) findViewById(R.id.main_tv_syncText);
					syncText.setText(msg);
					Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_fade_in);
					syncText.startAnimation(fadeAnimation);
					syncText.setVisibility(View.VISIBLE);

					new Timer().schedule(new HideSyncTextTask (), 1500);
					
				}
				
			}
		} catch (Exception e) { }
	}
	
	protected void playClickSound() {
		if (EvlezoApp.isSoundOn()) {
			
			// The player is kept for later clicks and released in onDestroy.
			if (clickPlayer == null)
				clickPlayer = MediaPlayer.create(this, R.raw.btn_click);
			
			try {
				clickPlayer.start();
			} catch (Exception e) {
				EvlezoApp.logException(e);
			}
		}
	}
	
	/**
	 * addTaskFragment refuses a second fragment with the same tag, so only one ranking request can
	 * be pending until its fragment is removed.
	 */
	@SuppressLint("NewApi")
	public void showRankingTask () {
		RankingFragment fragWSRanking = new RankingFragment();
		addTaskFragment(fragWSRanking, "TFwsSWR");
	}
	
	/**
	 * A null or empty tag is ignored. popBackStack only chooses whether the removal is animated,
	 * and no back-stack entry is popped. Errors are swallowed.
	 */
	public void removeFragment (String tag, boolean popBackStack) {
		if (tag != null && tag.length() > 0) {
			try {
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
				if (fragment != null) {
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					if (popBackStack) {
						transaction.setCustomAnimations(R.anim.ani_left_in, R.anim.ani_left_out);
					}
					transaction.remove(fragment);
					transaction.commit();
				}
			} catch (Exception e) { }
		}
	}
	
	/**
	 * "Yes" leaves through exitApp, which clears initialized so that the next launch shows the
	 * splash again. "No" only dismisses the dialog.
	 */
	protected void confirmExit() {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setWindowAnimations(R.style.dialog_animation_in);
		dialog.setContentView(R.layout.dialog_si_no);

		TextView lblMensaje = (TextView) dialog.findViewById(R.id.dialogSiNo_tvDescripcion);
		lblMensaje.setText(getString(R.string.msg_SalirJuego));
		lblMensaje.setGravity(Gravity.CENTER);

		Button_Evlezo btnSi = (Button_Evlezo) dialog.findViewById(R.id.dialog_btnSi);
		btnSi.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playClickSound();
				dialog.dismiss();
				exitApp();
			}
		});

		Button_Evlezo btnNo = (Button_Evlezo) dialog.findViewById(R.id.dialog_btnNo);
		btnNo.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playClickSound();
				dialog.dismiss();
			}
		});

		// With -1 the loop starts at slot 1, so only the ranking fragment is hidden and slot 0
		// keeps its current visibility.
		updateFragments(-1, false);

		dialog.show();

	}
	
	/**
	 * Returns true if a loaded form was waiting. If that form object is missing, it asks for the
	 * form to open when it loads instead. The ready flag is cleared, so a second call returns
	 * false until another form loads.
	 */
	public boolean showPendingConsent () {
		if (consentFormReady) {
			if (consentForm != null) {
				consentForm.show();
			} else {
				showConsentWhenLoaded = true;
			}
			consentFormReady = false;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shows the fragment whose slot equals visibleFragment and hides the others it visits. With -1
	 * or any value of 1 or more, the loop skips slot 0. Traces: 0 shows slot 0 and hides slot 1. 1
	 * shows slot 1 and leaves slot 0 alone. -1 hides slot 1 only. -2 hides both slots.
	 */
	public void updateFragments(int visibleFragment, boolean backstack) {
		
        FragmentTransaction fragmentTransaction;
		
        if (fragmentManager == null) {
        	fragmentManager = getSupportFragmentManager();
        }
        
        // Rebinds first, so that fragments restored after a recreate are the ones that get shown
        // or hidden.
        bindFragments();
        
    	// Oculto/muestro los fragments que le corresponden
    	fragmentTransaction = fragmentManager.beginTransaction();
    	boolean modificado = false;
    	int i = (visibleFragment == -1 || visibleFragment >= 1 ? 1 : 0);
    	while (i < fragments.length) {
    		if (fragments[i] != null) {
    			if (i == visibleFragment) {
    				fragmentTransaction.show(fragments[i]);
    			} else {
    				fragmentTransaction.hide(fragments[i]);
    			}
    			modificado = true;
    		}
    		i++;
    	}
    	
    	if (backstack) {
    		fragmentTransaction.addToBackStack(null);
    	}
    	
    	// The commit is skipped when both slots are null. commitAllowingStateLoss lets this run
    	// after state is saved, at the cost of the change being lost on restore.
    	if (modificado) {
    		try {
    			fragmentTransaction.commitAllowingStateLoss();
    		} catch (Exception sre) {
    			EvlezoApp.logException(sre);
    		}
    	}
		
	}
	
	@SuppressLint("NewApi")
	public void refreshHome() {

		// Slot 0 can be null before the views are bound, for example when startup finishes before
		// bindViews succeeded.
		if (fragments[0] == null) bindViews();
		
		boolean logged = ((EvlezoApp)getApplication()).isFacebookLoggedIn();

		if (logged && fragments[0] != null) {
			// Refresco la info de Facebook
			try {
				updateFacebookProfile();

				// Muestro el fragmento con la info de Facebook
				updateFragments(0, false);
			} catch (Exception e) { 
				// Any failure while reading the profile shows a short error message instead of the
				// home fragment.
				showSyncMessage(getString(R.string.errmsg_fetching_profile));
			}
			
		} else {
			
			// Actualizo los botones
			if (!((EvlezoApp)getApplication()).isFacebookLoggedIn()) {
				updateFragments(-2, false);
			}
			
		}
		
		// Actualizo el idioma
		
		Fragment languageConfig = getSupportFragmentManager().findFragmentByTag(getString(R.string.config_txtBtnVisual));
		if (languageConfig != null) {
			((LayerConfigFragment)languageConfig).updateButtons();
		}
		
	}
	
	/**
	 * Compares against the language read in onCreate. If the language changed, it relaunches the
	 * package's launch intent with CLEAR_TOP. "restartCambioIdioma" stops onCreate from finishing
	 * the new instance, and "showConsentFormWhenLoaded" makes the consent form open once it loads.
	 */
	public void changeLanguage() {
		if (!this.currentLanguage.equalsIgnoreCase(EvlezoApp.getLanguageManager().getLanguage())) {
			try {
				Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(EvlezoApp.packageName);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("restartCambioIdioma", true);
				i.putExtra("showConsentFormWhenLoaded", true);
				startActivity(i); 
			} catch (Exception e) {
				EvlezoApp.logException(e);
			}
		} else {
			// Reviso si tengo un consentimiento pendiente
			showPendingConsent();
		}
	}
	
	public void btnEstadisticas_onClick(View v) {
		playClickSound();
		startActivity(new Intent(this, Estadisticas.class));
	}

	public void btnIdioma_onClick(View v) {
		playClickSound();
		showLayerConfig(3);
	}

	public void btnJugar2_onClick(View v) {
		playClickSound();
		startActivity(new Intent(this, Desafio.class));
	}

	/**
	 * When pref "sp77" is 1 and "sp76" is 2, a game starts at once with the stored language
	 * (falling back to the language manager's id), the stored difficulty (default 1) and type 1.
	 * In every other case "sp77" is removed and the ranking view opens with its difficulty
	 * buttons.
	 */
	public void btnJugar_onClick(View v) {
		
		playClickSound();

		if (EvlezoApp.getPrefInt("sp77", -1) == 1 && EvlezoApp.getPrefInt("sp76", -1) == 2) {

			startGame(EvlezoApp.getPrefInt("sp76b", EvlezoApp.getLanguageManager().getGameId()), EvlezoApp.getPrefInt("sp79", 1), 1);

		} else {
			
			if (extraImage != null) { try { extraImage.setVisibility(View.GONE); } catch (Exception ex) {} }
			
			EvlezoApp.removePref("sp77");
			
            if (fragmentManager == null) {
            	fragmentManager = getSupportFragmentManager();
            }
            // This is null if the ranking fragment is absent, and then the next call throws into
            // the restart branch.
            FBRanking ranking = ((FBRanking)fragmentManager.findFragmentById(R.id.FBRankingFragment));
            
			try {

				ranking.setupDifficultyButtons();
				ranking.reloadRanking();
				updateFragments(1, false);
				ranking.showButtons();
				
			} catch (Exception ex) {
				// Reinicio la actividad
				EvlezoApp.logException(ex);
				// Sets an alarm that relaunches this activity 100 ms later and then ends the
				// process, so the menu comes back with fresh state. FLAG_CANCEL_CURRENT replaces
				// any earlier pending intent with the same request code.
				Intent intent = new Intent(this, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 11111978, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
				System.exit(0);
			}
			
		}
	}

	public void btnSetupMas_onClick(View v) {
		playClickSound();
		showLayerConfig(0);
	}

	public void btnShare_onClick(View v) {
		Intent intent = null;
		try {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + getString(R.string.FACEBOOK_PAGE_ID))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			try {
				intent.setData(Uri.parse(getString(R.string.FACEBOOK_URL)));
				startActivity(intent);
			} catch (Exception ex) {
				EvlezoApp.logException(e);
			}
		}
	}

	public void btnSound_onClick(View v) {
		
		// The click plays before the toggle, so it follows the old sound setting.
		playClickSound();
		
		EvlezoApp.toggleSound();
		Button_Evlezo soundButton = ((Button_Evlezo) findViewById(R.id.main_btnSound));
		soundButton.setBackgroundResource(EvlezoApp.getSoundButtonResource());
		
	}
	
	@Override
	public void onSyncFinished(final int resultCode, int ws, final String tag) {
		
		try {
			
			// While the activity is paused or finishing, no UI is touched, but the finally block
			// still removes the task fragment.
			if (!isFinishing() && !paused && resultCode != 0) {
				
				String syncText = null;
				int successLevel = 1;
				
				switch (resultCode) {
					case -4:
					case -3:
					case -2:
					case 0:
						syncText = getString(R.string.ws_error);
						successLevel = 0;
						break;
					case -1:
						syncText = getString(R.string.ws_user_cacelled);
						successLevel = 0;
						break;
					case 2:
					case 3:
						// Muestro un dialog con la info de la nueva versión
						MessageDialog md = new MessageDialog();
						Bundle bundle = new Bundle();
						
						if (resultCode == 2) {
							bundle.putInt("dialogType", 2);
						} else {
							bundle.putInt("dialogType", 3);
						}
						
						md.setArguments(bundle);
						// Example: result 3 puts dialogType 3 in the bundle, keeps level 1, and
						// also tries the daily prize because 3 is positive.
						showDialogFragment(md, "DIALOG", false, true);
						
						syncText = getString(R.string.ws_handshake_newversion);
						break;
					case 100:
						EvlezoApp.getAppUser().getFacebookId();
						syncText = getString(R.string.ws_handshake_ok);
						break;
					case 200:
						FBRanking rank = (FBRanking)fragmentManager.findFragmentById(R.id.FBRankingFragment);
						DialogHandler dialogHandler = EvlezoApp.getDialogHandler();
						// With any other handler state, or with no ranking fragment, case 200 only
						// resolves the icon as a success with no text.
						if (dialogHandler != null && dialogHandler.state == 0 && rank != null) {
							rank.loadWorldRanking(dialogHandler);
						}
						break;
					default:
						successLevel = 0;
				}
				
				updateSyncStatus(false, successLevel, syncText);
				
				// Intento mostrar el regalo diario si corresponde
				if (resultCode > 0) {
					showDailyPrize();
				}
				
			}
			
		} finally {
			
			// This frees the tag, so addTaskFragment can start the same task again.
			removeFragment(tag, false);

		}
		
	}
	
	/**
	 * Any earlier fragment with the same tag is removed in the same transaction. show(transaction,
	 * tag) commits that transaction, and a failure such as a commit after state save is logged.
	 */
	public void showDialogFragment (DialogFragment dialogFragment, String tag, boolean addToBackStack, boolean animate) {
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
	    if (prev != null) {
	        fragmentTransaction.remove(prev);
	    }

	    if (animate)
        	fragmentTransaction.setCustomAnimations(R.anim.ani_left_in, R.anim.ani_left_out, R.anim.ani_left_in, R.anim.ani_left_out);

	    if (addToBackStack)
	    	fragmentTransaction.addToBackStack(null);
	    
		try {
			dialogFragment.show(fragmentTransaction, tag);
		} catch (Exception e) {
			EvlezoApp.logException(e);
		}

	}

	/**
	 * An existing fragment with this tag is removed in its own commit before the new one is added.
	 * Both branches add to the same container, and popBackStack only adds a back-stack entry so
	 * that Back undoes the add. Returns false on any exception.
	 */
	public boolean addFragment (Fragment fragment, String tag, boolean popBackStack, boolean animate) {
		
		try {
			
			if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
				removeFragment(tag, false);
			}
			
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			
			if (animate)
				fragmentTransaction.setCustomAnimations(R.anim.ani_left_in, R.anim.ani_left_out, R.anim.ani_left_in, R.anim.ani_left_out);
	        
	        if (popBackStack) {
	        	fragmentTransaction.add(R.id.mainActivity_frameContainer, fragment, tag);
	        	fragmentTransaction.addToBackStack(null);
	        } else {
	        	fragmentTransaction.add(R.id.mainActivity_frameContainer, fragment, tag);
	        }
	        
	        fragmentTransaction.commit();
	        
	        return true;
	        
		} catch (Exception e) {
			return false;
		}
		
	}
	
	/**
	 * Task fragments live in their own container, and the tag works as a lock. Adding again under
	 * a tag that is still present returns false until onSyncFinished removes it. Nothing is added
	 * while the activity is finishing or paused.
	 */
	public boolean addTaskFragment(Fragment fragment, String tag) {
        try {
        	if (isFinishing()) return false;
        	if (paused) return false;
        	if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
	            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
	            fragmentTransaction.add(R.id.mainActivity_frameTaskContainer, fragment, tag);
	            fragmentTransaction.commitAllowingStateLoss();
	            return true;
        	} else {
        		return false;
        	}
        } catch (Exception e) {
        	return false;
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Facebook's callback manager sees every result first, so Facebook login results are
		// processed before this screen reacts.
		if (EvlezoApp.getCallbackManager() != null)
			EvlezoApp.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode != RESULT_CANCELED) {
			
			// A non-cancelled result for request code 100 opens the ranking view and loads
			// friends' scores, but only when the ranking fragment exists.
			if (requestCode == 100) {
				
	            if (fragmentManager == null) {
	            	fragmentManager = getSupportFragmentManager();
	            }
	            FBRanking ranking = ((FBRanking)fragmentManager.findFragmentById(R.id.FBRankingFragment));
	            
	            if (ranking != null) {
	            	updateFragments(1, false);
					loadScores(ranking);
				}
				
			}
			
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		initFirebase();
        
        MobileAds.initialize(this);
		
		// requestWindowFeature has to run before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		EvlezoApp.applyFullScreen(getWindow());
		
		FacebookSdk.sdkInitialize(getApplicationContext());

		// Establezco el sistema de idiomas
		EvlezoApp.getLanguageManager().applyLocale(this);

		setContentView(R.layout.activity_main);

		handler = new Handler();
		rootView = (ViewGroup) findViewById(R.id.main_rootView);
		
		currentLanguage = EvlezoApp.getLanguageManager().getLanguage();
		
		fragmentManager = getSupportFragmentManager();
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A non-root instance that received extras is closed unless it comes from a
		// language-change restart.
		if (!this.isTaskRoot() && extras != null && !extras.getBoolean("restartCambioIdioma", false)) {
			finish();
			return;
		}
		if (extras != null && extras.containsKey("showConsentFormWhenLoaded")) {
			showConsentWhenLoaded = true;
		}
		// The ranking and the Facebook home go into their containers once; bindViews finds them.
		if (fragmentManager.findFragmentById(R.id.FBRankingFragment) == null) {
			// commitNow runs the adds at once, so bindViews can find both fragments right after
			// this. On a recreate the fragment manager restores them, and the null check keeps
			// them from being added twice.
			fragmentManager.beginTransaction().add(R.id.FBRankingFragment, new FBRanking()).add(R.id.fbLoggedInHomeFragment, new FBLoggedInHomeFragment()).commitNow();
		}
		
		loadVersionInfo();
		bindViews();
		
		hideMainButtons();
		
		updateFragments(-1, false);

		if (savedInstanceState != null) {
			// Saved state overrides the flag taken from the intent extras.
			showConsentWhenLoaded = savedInstanceState.getBoolean("showConsentFormWhenLoaded");
		}
		requestConsentInfo();

		// On a first launch it starts the ad load, marks startup pending and shows the splash. A
		// Timer then launches StartupTask 10 ms later. startupRunning is set here so that
		// onPostResume does not launch a second task.
		if (!EvlezoApp.initialized) {
			
			loadInterstitialAd();
			
			startupPending = true;
			showSplash (true);
			loadSplashMessages();
			new java.util.Timer().schedule(new StartupLauncher(), 10);
			startupRunning = true;
			
		} else {
			
			showSplash (false);
			
		}

        // This runs on every create, so a stale Facebook id without a valid token is cleared
        // early.
        checkFacebookLogin();
		
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		try {
			if (emptyTask != null) {
				if (emptyTask.getStatus() != AsyncTask.Status.FINISHED)
					emptyTask.cancel(true);
			}
		} catch (Exception e) { }

		if (clickPlayer != null) {
			clickPlayer.release();
			clickPlayer = null;
		}

		try {
			EvlezoApp.unbindDrawables(findViewById(R.id.main_rootView));
		} catch (Exception e) { }
		System.gc();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (fragments[1].getView().isShown()) {

				// Si se vuelve desde el ranking, retorno a la página principal
				onResumeFragments();
				
			} else if (hasFragment("MigrateHints")) {
				
				popMigrateHints();
				
			} else {
				confirmExit();
			}
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		
		super.onPause();

		paused = true;
		
		if (backgroundAnimation != null && backgroundAnimation.isRunning()) {
			try {
				backgroundAnimation.stop();
				backgroundAnimation.selectDrawable(0);
			} catch (Exception e) { }
		}
		
		if (startupTask != null) {
			if (startupTask.getStatus() != AsyncTask.Status.FINISHED) {
				startupTask.cancel(true);
				startupRunning = false;
			}
		}
		
		// A sync that was still animating is resolved as failed with result 0, which leaves the
		// icon on screen for a retry tap.
		if (syncAnimation != null && syncAnimation.isRunning()) {
			try {
				syncAnimation.stop();
				syncAnimation.selectDrawable(0);
				syncAnimation = null;
			} catch (Exception e) {
				EvlezoApp.logException(e);
			}
			try {
				updateSyncIcon(false, 0);
			} catch (Exception hsiExc) {
				EvlezoApp.logException(hsiExc);
			}
		}
		
	}

	@Override
	protected void onPostResume() {
		
		super.onPostResume();
		
		if (!startupPending) {
			
			EvlezoApp.logScreen(MainActivity.class.getSimpleName());
			
			showMainButtons();
			addTaskFragment(new SplashFragment(), "TFwsSU");
			
		} else if (!startupRunning) {
			loadSplashMessages();
			new java.util.Timer().schedule(new StartupLauncher(), 1);
		}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		paused = false;

		// Restarts the background animation that onPause stopped and reset to frame 0.
		if (backgroundAnimation != null && !backgroundAnimation.isRunning()) {
			backgroundAnimation.start();
		}
		
		try {
			ImageView imgSync = (ImageView) findViewById(R.id.main_iv_sync);
			if (imgSync.getVisibility() == View.VISIBLE) {
				// If the icon is visible and nothing is running, it is resolved as a failure with
				// result 0, which marks a retry if the icon is still visible.
				if (emptyTask == null || emptyTask.getStatus() != AsyncTask.Status.RUNNING) {
					updateSyncIcon(false, 0);
				}
			}
		} catch (Exception e) { }
		
		((Button_Evlezo)findViewById(R.id.main_btnSound)).setBackgroundResource(EvlezoApp.getSoundButtonResource());
		
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (Build.VERSION.SDK_INT < 24) {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
            super.onSaveInstanceState(outState);
        }
    }

	/**
	 * Queues a SplashFragment task under the tag "TFwsSU". onPostResume queues the same tag, so
	 * while this one is still present its add is refused.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();
		
		addTaskFragment(new SplashFragment(), "TFwsSU");
		
	}
	
	@Override
    protected void onStop() {

        super.onStop();
    	
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			handler.postDelayed(new Runnable() {
				public void run() {
					if (rootView != null) {
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						rootView.requestLayout();
					}
				}
			}, 1000);
			EvlezoApp.applyFullScreen(getWindow());
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
	}
	
	/**
	 * Compares two stored millisecond timestamps, "sp15" and "sp13", in minutes, and shows the
	 * prize icon once the gap reaches 1380 minutes (23 hours). Example: a gap of 90,000,000 ms is
	 * 1500 minutes, so the icon shows. When "sp13" was never stored and "sp15" is positive, the
	 * gap is forced to 1380. When both are 0, the gap is 0 and nothing shows.
	 */
	private void showDailyPrize () {
		
		if (!isFinishing()) {
			
			long ultimoRegaloDiario = EvlezoApp.getPrefLong("sp15", 0);
			long ultimoRegaloMostrado = EvlezoApp.getPrefLong("sp13", 0);
			long diferencia = (ultimoRegaloDiario - ultimoRegaloMostrado) / (60*1000) ; // minutos
			
			if (ultimoRegaloMostrado == 0 && ultimoRegaloDiario > 0) diferencia = 1380;
			
			if (diferencia >= 1380) {
				
				try {
					
					final ImageView dailyPrize = (ImageView) findViewById(R.id.main_iv_dailyPrize);
					
					dailyPrize.setVisibility(View.VISIBLE);
					// Every tap hides the icon. Only the first tap on this instance asks
					// DailyPrizeDialog.canShow and may open the dialog.
					dailyPrize.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (!dailyPrizeClaimed) {
								playClickSound();
								dailyPrizeClaimed = true;
								EvlezoApp app = (EvlezoApp)getApplication();
								if (DailyPrizeDialog.canShow(EvlezoApp.isFacebookLoggedIn())) {
									showDialogFragment(new DailyPrizeDialog(), "DailyPrize", true, true);
								}
							}
							dailyPrize.setVisibility(View.INVISIBLE);
						}
					});
					
				} catch (Exception ex) {
					
				}
			}
		}
		
	}
	
	/**
	 * Caches the menu buttons, the language flag, the static splash progress views and both
	 * fragment slots. It also makes a tap on the sync icon retry the sync when the last sync did
	 * not succeed. It returns false if any lookup throws, and its callers ignore that result.
	 */
	private boolean bindViews () {
		
		try {
			
			this.btnAdventure = (Button_Evlezo)findViewById(R.id.main_btn_aventura);
			this.btnChallenge = (Button_Evlezo)findViewById(R.id.main_btn_desafio);
			this.btnAchievements = (Button_Evlezo)findViewById(R.id.main_btn_logros);
			
			try {
				// Actualizo la imagen de la bandera
				findViewById(R.id.main_btnLanguage).setBackgroundResource(Idioma.getFlag(EvlezoApp.getLanguageManager().getLanguage()));
			} catch (Exception e) { }
			
			progressBar = (ProgressBar)findViewById(R.id.mainSplash_pb_progressBar);
			progressText = (TextView_Evlezo)findViewById(R.id.mainSplash_tv_descProgreso);
			
			bindFragments();
			
			ImageView imgView = (ImageView) findViewById(R.id.main_iv_sync);
			imgView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (syncPending) {
						syncPending = false;
						addTaskFragment(new SplashFragment(), "TFwsSU");
					}
				}
			});
			
			return true;

		} catch (Exception e) {
			return false;
		}
		
	}
	
	/**
	 * Fragments are read back by container id, so after a recreate the slots point at the restored
	 * instances.
	 */
	private void bindFragments () {
		
		if (fragmentManager == null) {
        	fragmentManager = getSupportFragmentManager();
        }
        
        fragments[0] = fragmentManager.findFragmentById(R.id.fbLoggedInHomeFragment);
        fragments[1] = fragmentManager.findFragmentById(R.id.FBRankingFragment);
		
	}
	
	private void updateSyncStatus (boolean started, int successLevel, String text) {
		
		if (!isFinishing()) {
			
			// While the activity is paused the call is dropped, and onResume later resolves a
			// visible icon as a failure.
			if (!paused) {
				
				ImageView imgSync = (ImageView)findViewById(R.id.main_iv_sync);
				// True starts the spinning icon. False stops it and shows the ok or error icon.
				// The result part only runs if an animation was started, and 1500 ms later the icon
				// hides itself after a success, or stays for a retry.
				if (started) {
					// Muestro la animación de sincronización
					try {
						updateSyncIcon(true, 0);
						imgSync.setImageDrawable(getResources().getDrawable(R.drawable.ani_sync));
						
						syncAnimation = (AnimationDrawable) imgSync.getDrawable();
						syncAnimation.start();
					} catch (Exception ex) {
						EvlezoApp.logException(ex);
					}
					
				} else {
					// Hay que mostrar el tilde o el cartel de error, pero antes detengo la animación
					if (syncAnimation != null) {
						try {
							syncAnimation.stop();
						} catch (Exception ex) {
							EvlezoApp.logException(ex);
						}
						
						try {
							if (successLevel == 1) {
								imgSync.setImageDrawable(getResources().getDrawable(R.drawable.ic_sync_ok));
							} else {
								imgSync.setImageDrawable(getResources().getDrawable(R.drawable.ic_sync_error));
							}
							if (text != null) {
								TextView syncText = (TextView) findViewById(R.id.main_tv_syncText);
								syncText.setText(text);
								Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_fade_in);
								syncText.startAnimation(fadeAnimation);
								syncText.setVisibility(View.VISIBLE);
							}
							new Timer().schedule(new HideSyncIconTask (successLevel), 1500);
						} catch (Exception ex) {
							EvlezoApp.logException(ex);
						}
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Loading the messages on every launch also restores error texts that a failed StartupTask run
	 * extended with an exception message.
	 */
	private void loadSplashMessages () {
		splashMessages[1] = (String) this.getText(R.string.splash_msg01);
		splashMessages[2] = (String) this.getText(R.string.splash_msg02);
		splashMessages[3] = (String) this.getText(R.string.splash_msg03);
		splashMessages[4] = (String) this.getText(R.string.splash_msg04);
		splashMessages[5] = (String) this.getText(R.string.splash_msg05);

		errorMessages[1] = (String) this.getText(R.string.splash_msg10Error);
		errorMessages[2] = (String) this.getText(R.string.splash_msg20Error);
		errorMessages[3] = (String) this.getText(R.string.splash_msg25Error);
		errorMessages[4] = (String) this.getText(R.string.splash_msg30Error);
		errorMessages[5] = (String) this.getText(R.string.splash_msg40Error);
		
		// Verifico si la app fue actualizada
		int lastRevision = EvlezoApp.getPrefInt("sp32", 0);
		if (lastRevision == 0) {
			lastRevision = new AppPreferences().getInt("versionCode", 0);
		}
		// If version info could not be read, appVersionCode stays 0 and the upgrade branch cannot run.
		if (EvlezoApp.appVersionCode == 0) {
			loadVersionInfo();
		}
		// EvlezoApp.appVersionCode holds the package versionCode, and "sp32" the last versionCode
		// seen. Older stored values fall back to AppPreferences. Example: a stored 45 and a
		// current 60 clear the old preferences, save 60, and switch steps 1 and 2 to the upgrade
		// messages.
		if (lastRevision < EvlezoApp.appVersionCode) {
			// Stored revisions from 40 to 50 inclusive also set "sp99" and clear the older
			// AppPreferences.
			if (lastRevision >= 40 && lastRevision <= 50) {
				EvlezoApp.setPrefBoolean("sp99", true);
				new AppPreferences().clear();
			}
			EvlezoApp.removePref("sp146");
			
			// Guardo la versión actual
			EvlezoApp.setPrefInt("sp32", EvlezoApp.appVersionCode);
			splashMessages[1] = (String) this.getText(R.string.splash_msg01Upgrade);
			splashMessages[2] = (String) this.getText(R.string.splash_msg02Upgrade);
		}
	}

	/**
	 * Stores "v" plus the version name and the version code in EvlezoApp. If the lookup fails, the
	 * old values are kept and the error is logged.
	 */
	private void loadVersionInfo () {
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			EvlezoApp.appVersion = "v" + pInfo.versionName;
			EvlezoApp.appVersionCode = pInfo.versionCode; 
		} catch (Exception e) {
			EvlezoApp.logException(e);
		}
	}
	
	/**
	 * Copies the current Facebook profile's id and name into the app user. When logged in, it
	 * points the profile picture view at that id and shows the name.
	 */
	private void updateFacebookProfile () {
		
		Profile profile = Profile.getCurrentProfile();
		if (profile != null) {
			EvlezoApp.getAppUser().setFacebookId(profile.getId());
			EvlezoApp.getAppUser().setFacebookName(profile.getName());
		}
		
		EvlezoApp app = ((EvlezoApp)getApplication());
		
		if (app.isFacebookLoggedIn()) {
			
			// Obtengo la imagen del servidor de Facebook
			ProfilePictureView profilePhoto = (ProfilePictureView) findViewById(R.id.main_FB_foto);
			profilePhoto.setProfileId(EvlezoApp.getAppUser().getFacebookId());
			((TextView)findViewById(R.id.main_FB_nombre)).setText(EvlezoApp.getAppUser().getFacebookName());
			
		}
		
	}
	
	/**
	 * Hides the three menu buttons and the setup, language and share buttons until showMainButtons
	 * animates them in, while the sound button stays visible.
	 */
	private void hideMainButtons () {
		
		if (btnAdventure == null || btnChallenge == null || btnAchievements == null) {
			bindViews();
		}
		
		btnAdventure.setVisibility(View.INVISIBLE);
		btnChallenge.setVisibility(View.INVISIBLE);
		btnAchievements.setVisibility(View.INVISIBLE);
		
		findViewById(R.id.main_btnSetupMas).setVisibility(View.INVISIBLE);
		findViewById(R.id.main_btnLanguage).setVisibility(View.INVISIBLE);
		findViewById(R.id.main_btnShare).setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * Opens LayerConfigFragment on the given layer, passed as "layerID", after removing any
	 * earlier instance. Its tag comes from a string resource so that refreshHome can find it, and
	 * the back-stack entry lets Back close it.
	 */
	private void showLayerConfig (int layerId) {
		
		if (fragmentManager == null)
			fragmentManager = getSupportFragmentManager();
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		Fragment prev = fragmentManager.findFragmentByTag(getString(R.string.config_txtBtnVisual));
		if (prev != null) {
			fragmentTransaction.remove(prev);
		}
		
		fragmentTransaction.addToBackStack(null);

		LayerConfigFragment frag = new LayerConfigFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("layerID", layerId);

		try {
			frag.setArguments(bundle);
			frag.show(fragmentTransaction, getString(R.string.config_txtBtnVisual));
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) { }

	}
	
	/**
	 * If the ad has not finished loading, nothing is shown. After one showing the reference is
	 * dropped.
	 */
	private void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			interstitialAd = null;
		}
	}
	
	private void showMainButtons () {
		
		if (btnAdventure == null || btnChallenge == null || btnAchievements == null) {
			bindViews();
		}
		
		// One Animation object is shared by several views, so those views run in step.
		Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_left_in);
		Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_right_in);
		Animation bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_bottom_in);
		
		btnAdventure.startAnimation(leftAnimation);
		btnAdventure.setVisibility(View.VISIBLE);
		
		btnChallenge.startAnimation(rightAnimation);
		btnChallenge.setVisibility(View.VISIBLE);
		
		btnAchievements.startAnimation(leftAnimation);
		btnAchievements.setVisibility(View.VISIBLE);
		
		if (fragments[0] == null) bindViews();
		if (fragments[0] != null && fragments[0].isVisible()) {
			((FBLoggedInHomeFragment)fragments[0]).showDataAnimated();
		}
		
		findViewById(R.id.main_btnSetupMas).startAnimation(bottomAnimation);
		findViewById(R.id.main_btnSetupMas).setVisibility(View.VISIBLE);
		
		findViewById(R.id.main_btnLanguage).startAnimation(bottomAnimation);
		findViewById(R.id.main_btnLanguage).setVisibility(View.VISIBLE);
		
		findViewById(R.id.main_btnSound).startAnimation(bottomAnimation);
		findViewById(R.id.main_btnSound).setVisibility(View.VISIBLE);
		
		findViewById(R.id.main_btnShare).startAnimation(leftAnimation);
		findViewById(R.id.main_btnShare).setVisibility(View.VISIBLE);
		
		if (extraImage != null) {
			extraImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ani_right_in2));
			extraImage.setVisibility(View.VISIBLE);
		}

		// The prize icon is animated in again only if showDailyPrize had already made it visible.
		if (findViewById(R.id.main_iv_dailyPrize).getVisibility() == View.VISIBLE) {
			findViewById(R.id.main_iv_dailyPrize).setVisibility(View.INVISIBLE);
			findViewById(R.id.main_iv_dailyPrize).startAnimation(rightAnimation);
			findViewById(R.id.main_iv_dailyPrize).setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * The locale is applied again before the layout is set, so the dialog's strings use the chosen
	 * language. If the constructor fails, null is returned. A later failure returns a dialog that
	 * is only partly set up.
	 */
	private Dialog createPlainDialog() {
		// Defino el dialog a mostrar
		Dialog dialog = null;
		try {
			dialog = new Dialog(this);
			EvlezoApp.getLanguageManager().applyLocale(this);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // habilita el full screen del dialog

	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setWindowAnimations(R.style.dialog_animation_in);
			dialog.setContentView(R.layout.dialog_ok);
		} catch (Exception e) {
			EvlezoApp.logException(e);
		}
		
		return dialog;
	}
	
	/**
	 * show true slides the icon in. show false fades out any sync text, and then result 1 slides
	 * the icon out. Any other result leaves the icon visible and sets syncPending, so a tap
	 * triggers a retry. Visibility only changes when an animation was chosen.
	 */
	private void updateSyncIcon (boolean show, int resultCode) {
		
		if (!isFinishing()) {
			
			try {
				
				ImageView imgSync = (ImageView)findViewById(R.id.main_iv_sync);
				
				Animation animation = null;
				int visibleMode = View.INVISIBLE;
				
				if (show) {
					animation = AnimationUtils.loadAnimation(this, R.anim.ani_right_in);
					visibleMode = View.VISIBLE;
				} else {
					TextView syncText = (TextView) findViewById(R.id.main_tv_syncText);
					
					if (syncText.getVisibility() == View.VISIBLE) {
						syncText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ani_fade_out));
						syncText.setVisibility(View.INVISIBLE);
					}
					
					// Result 1 slides the icon out. Any other value leaves it visible and marks a
					// retry on tap.
					if (resultCode == 1) {
						animation = AnimationUtils.loadAnimation(this, R.anim.ani_right_out);
					} else {
						if (!isFinishing() && imgSync != null) {
							// Al tocar el icono se vuelve a intentar la sincronización
							if (imgSync.getVisibility() == View.VISIBLE) {
								syncPending = true;
							}
						}
					}
				}
				
				if (animation != null && !isFinishing()) {
					imgSync.startAnimation(animation);
					imgSync.setVisibility(visibleMode);
				}
				
			} catch (Exception e) {
				EvlezoApp.logException(e);
			}
		}
		
	}
	
	private void exitApp () {

		EvlezoApp.initialized = false; // con esto se muestra el splash en el próximo inicio
		
		finish();
		
	}
	
	/**
	 * StartupTask returns this. Failure codes 10, 20, 25, 30 and 40 match the step that stopped,
	 * and error is only set when the asset loader throws.
	 */
	private class StartupResult {
		private Integer resultCode; // 0 = ok, -1 = cancelado, otro = error
		private Exception error;
	}
	
	private class EmptyTask extends AsyncTask<Void, Void, Integer> {
		
		@Override
        protected Integer doInBackground(Void... params) {
	        return 0;
		}
	}
	
	/**
	 * Runs on a Timer thread, so the view work is posted to the UI thread.
	 */
	class HideSyncTextTask extends TimerTask {
		 
	    @Override
	    public void run() {
	    	
	    	runOnUiThread(new Runnable() {
	            public void run() {
					try {
		    			TextView syncText = (TextView) findViewById(R.id.main_tv_syncText);
			    		if (syncText.getVisibility() == View.VISIBLE) {
							try {
								syncText.startAnimation(AnimationUtils.loadAnimation(EvlezoApp.getAppContext(), R.anim.ani_fade_out));
							} catch (Exception e) {
								
							}
							syncText.setVisibility(View.INVISIBLE);
						}
					} catch (Resources.NotFoundException e) { }
	            }
	        });
	    }
	    
	}
	
	/**
	 * Passes the success level on as the result code: 1 slides the icon out, and 0 leaves it for a
	 * retry.
	 */
	class HideSyncIconTask extends TimerTask {
		
		private int syncState;
		
		public HideSyncIconTask(int syncState) {
			this.syncState = syncState;
		}
		
	    @Override
	    public void run() {
	    	
	    	runOnUiThread(new Runnable() {
	            public void run() {
	            	try {
	            		updateSyncIcon(false, syncState);
	            	} catch (Exception e) {
	            		EvlezoApp.logException(e);
	            	}
	            }
	        });
	    }
	    
	}
	
	/**
	 * The AsyncTask is created and started on the UI thread because this TimerTask runs on a Timer
	 * thread.
	 */
	class StartupLauncher extends TimerTask {
		
	    @Override
	    public void run() {
	    	MainActivity.this.runOnUiThread(new Runnable() {
	            public void run() {
	            	startupTask = new StartupTask(); // Carga de datos con barra de progreso
	            	startupTask.execute();
	            }
	        });
	    }
	    
	}
	
	/**
	 * Runs the startup steps in the background and reports each one as (progress, message index,
	 * error flag). Ordinary steps pause 500 ms, but only during the first 4 seconds. A failing
	 * step forces a 5000 ms pause so the red error text stays readable.
	 */
	private class StartupTask extends AsyncTask<Void, Integer, StartupResult> {
		
		private void pause () {
			pauseBriefly(false);
		}
		
		private void pauseBriefly (boolean force) {
			sleepFor(force, 500);
		}
		
		private void sleepFor (boolean force, long timeMsec) {
			if ((System.currentTimeMillis() - startTime < 4000) || force) {
				try {
					Thread.sleep(timeMsec);
				} catch (Exception exc) { }
			}
		}

		@Override
        protected StartupResult doInBackground(Void... params) {
			
			StartupResult result = new StartupResult();
			startTime = System.currentTimeMillis();

			// Cada paso publica: progreso, índice del mensaje y estado (0 = ok, 1 = error)
			publishProgress(20, 1, 0);
			pause();
			
			if (isCancelled()) {
				result.resultCode = -1;
				return result;
			}

			// If the app is already initialized, all steps are skipped and the bar jumps to the
			// end.
			if (!EvlezoApp.initialized) {
				
				EvlezoApp.initializing = true;
				
				try {
					AssetLoader.getInstance();
				} catch (Exception exc) {
					result.resultCode = 10;
					result.error = exc;
					// The exception message is added under the error text. loadSplashMessages
					// resets the text before the next run.
					String errorMsg = errorMessages[1];
					errorMsg += "\n" + exc.getMessage();
					errorMessages[1] = errorMsg;
					publishProgress(20, 1, 1);
					sleepFor(true, 5000);
					return result;
				}
				
				publishProgress(40, 2, 0);
				pause();
				
				if (isCancelled()) {
					result.resultCode = -1;
					return result;
				}

				if (!EvlezoApp.prepareStorage()) {
					publishProgress(40, 2, 1);
					sleepFor(true, 5000);
					result.resultCode = 20;
					return result;
				}

				// A true "sp16" stops startup with code 25 and error message 3.
				if (EvlezoApp.getPrefBoolean("sp16", false)) {
					publishProgress(40, 3, 1);
					sleepFor(true, 5000);
					result.resultCode = 25;
					return result;
				}
				
				publishProgress(60, 3, 0);
				pause();
				
				if (isCancelled()) {
					result.resultCode = -1;
					return result;
				}
				
				if (!EvlezoApp.prepareUserData()) {
					publishProgress(60, 4, 1);
					sleepFor(true, 5000);
					result.resultCode = 30;
					return result;
				}
				
				publishProgress(80, 4, 0);
				pause();
				
				if (isCancelled()) {
					result.resultCode = -1;
					return result;
				}
				
				if (!EvlezoApp.prepareGameData(false)) {
					publishProgress(80, 5, 1);
				    sleepFor(true, 5000);
					result.resultCode = 40;
					return result;
				}

				EvlezoApp.initializing = false;
				
			}
			
			// 101 lets the loop in onProgressUpdate set every value up to 100.
			publishProgress(101, 5, 0);

			pauseBriefly(true);
			result.resultCode = 0;

			return result;
			
		}
		
		@Override
        protected void onProgressUpdate(Integer... progress) {
			
			if (progress[2] == 0) {
				progressText.setText(splashMessages[progress[1]]);
			} else {
				progressText.setText(errorMessages[progress[1]]);
				progressText.setTextColor(Color.RED);
			}
			
			Integer oldProgress = progressBar.getProgress();
			if (oldProgress < progress[0]) {
				for (int i = oldProgress;  i < progress[0];  i++) {
					progressBar.setProgress(i);
				}
			}
			
        }
		
		@Override
		protected void onPostExecute(StartupResult result) {

			// Only a successful run on a live, unpaused activity finishes the splash. Anything
			// else clears EvlezoApp.initialized so the splash runs again.
			if (result.resultCode == 0 && !isFinishing() && !paused) {
				showSplash (false);
				
				startupPending = false;
				startupRunning = false;
				
				((TextView)findViewById(R.id.main_FB_nombre)).setText(EvlezoApp.getAppUser().getFacebookName());
				EvlezoApp app = ((EvlezoApp)getApplication());
				if (EvlezoApp.isFacebookLoggedIn()) {
					refreshHome();
				} else {
					addTaskFragment(new SplashFragment(), "TFwsSU");
				}
				showMainButtons();
				
				// If the migration hints fragment cannot be added, the activity finishes.
				if (EvlezoApp.getPrefBoolean("sp9a", true) && MigrateHintsFragment.isMigrationPending()) {
					if (!addFragment(new MigrateHintsFragment(), "MigrateHints", true, true)) {
						finish();
					}
				} else {
				
					// No startup prompts are shown while a "DesafioMain" fragment exists.
					if (!hasFragment("DesafioMain")) {
	
						StartupPrompts.show(MainActivity.this);
	
						// A set "sp12" opens the language layer once and then removes the flag.
						// The consent form and the interstitial are not shown on that launch.
						if (EvlezoApp.getPrefBoolean("sp12", false)) {
							try {
								showLayerConfig(3);
								EvlezoApp.removePref("sp12");
							} catch (Exception e) {
							}
						} else if (!showPendingConsent()) {
							// noticeClosed becomes true when the notice dialog is closed, and from
							// then on it suppresses these startup dialogs.
							if (EvlezoApp.canShowStartupDialogs() && !EvlezoApp.noticeClosed) {
								// An unset "sp1" opens config layer 4 instead of the notice.
								// logoutFacebook stores 0 there, so after a logout the notice can
								// show.
								if (EvlezoApp.getPrefInt("sp1", -1) == -1) {
									showLayerConfig(4);
								} else {
									showNoticeDialog();
								}
							}
							// The interstitial is only tried when no pending consent form was
							// opened.
							showInterstitialAd();
						}
	
					}
						
					// Muestro los mensajes pendientes
					Iterator<String> it = pendingMessages.iterator();
					while (it.hasNext()) {
						showSyncMessage(it.next());
						it.remove();
					}
					
				}
			} else {
				EvlezoApp.initialized = false;
			}
			
		}
		
		@Override
        protected void onPreExecute() {
			super.onPreExecute();
			if (progressBar != null) {
				progressBar.setProgress(0);
			}
		}
		
	}

	@Override
	public void onSyncStarted() {
		// Starts the spinning icon, which updateSyncStatus only does when the activity is not
		// paused.
		updateSyncStatus(true, 0, null);
	}

	@Override
	public void onSyncCancelled() {
		// Level 0 leaves the icon on screen with the cancelled text, so a tap can retry.
		updateSyncStatus(false, 0, getString(R.string.ws_user_cacelled));
	}
	
    /**
     * Pops the top back-stack entry at once. That is the MigrateHints entry, because addFragment
     * added it with a back-stack entry.
     */
    public boolean popMigrateHints () {
    	return getSupportFragmentManager().popBackStackImmediate();
    }
    
    /**
     * Asks the consent SDK about this app's publisher id. It only acts when the request comes from
     * the EEA or an unknown location. There an UNKNOWN status loads the form, and any other status
     * marks the consent info as updated. A failed request marks it as not updated.
     */
    public void requestConsentInfo () {
    	consentContext = this;
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {getString(R.string.EDITOR_ID)};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				
				if (ConsentInformation.getInstance(consentContext).isRequestLocationInEeaOrUnknown()) {
					
					if (ConsentInformation.getInstance(consentContext).isRequestLocationInEeaOrUnknown()) {
						if (consentStatus.equals(ConsentStatus.UNKNOWN)) { // Mostrar el diálogo
							loadConsentForm();
						} else {
							EvlezoApp.setConsentInfoUpdated(true);
						}
					} else {
						EvlezoApp.setConsentInfoUpdated(true);
					}
					
				}
				
			}
			
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				EvlezoApp.setConsentInfoUpdated(false);
			}
		});
    }
    
	/**
	 * A malformed privacy URL is logged, and the builder then receives null. The field is assigned
	 * before load() so that the listener can call show() on it. Closing the form stores the chosen
	 * status, the current time as a string in "sp_cg014", and the status ordinal in "sp_cg015".
	 */
	private void loadConsentForm () {
    	URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.URL_PRIVACY));
        } catch (MalformedURLException e) {
        	EvlezoApp.logException(e);
        }
		
		consentForm = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {
		    @Override
		    public void onConsentFormLoaded() {
		    	// The flag is cleared before showing, so one request opens the form only once.
		    	if (showConsentWhenLoaded) {
		    		showConsentWhenLoaded = false;
		    		consentForm.show();
		    	} else {
		    		consentFormReady = true;
		    	}
		    }
		    @Override
		    public void onConsentFormError(String errorDescription) {
		        EvlezoApp.logException(new Exception(errorDescription));
		    }
		    @Override
		    public void onConsentFormOpened() {}
		    @Override
		    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
				ConsentInformation.getInstance(consentContext).setConsentStatus(consentStatus);
				EvlezoApp.setPrefString("sp_cg014", Calendar.getInstance().getTime().toString());
				EvlezoApp.setPrefInt("sp_cg015", consentStatus.ordinal());
		    }
		}).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        
		consentForm.load();
        
    }
    
    /**
     * Drops any waiting form and loads a new one that opens as soon as it is ready.
     */
    public void reloadConsentForm () {
    	consentFormReady = false;
    	showConsentWhenLoaded = true;
    	loadConsentForm();
    }
    
    /**
     * Only loads when no ad is held. A loaded ad is kept for showInterstitialAd, and a failed load
     * clears the reference. A Google Play services error shows the platform's error dialog unless
     * the activity is finishing.
     */
    private void loadInterstitialAd () {
    	if (interstitialAd == null) {
	    	
			InterstitialLoader interstitialAdLoader = new InterstitialLoader(this);
    		interstitialAdLoader.setListener(new InterstitialLoader.InterstitialListener () {
				@Override
				public void onServicesError(int errorCode, int requestCode) {
    				adLoading = false;
    				try {
                        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
                        if (api != null && !isFinishing()) {
                        	api.getErrorDialog(MainActivity.this, errorCode, requestCode).show();
                        }
    				} catch (Exception e) {
    					EvlezoApp.logException(e);
    				}
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					interstitialAd = null;
    				adLoading = false;
				}
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					MainActivity.this.interstitialAd = interstitialAd;
    				adLoading = false;
				}
    		});
    		try {
    			interstitialAdLoader.load();
    		} catch (Exception e) {
    			EvlezoApp.logException(e);
    		}

    	}
    }

	public void dummy_onClick(View view) {

	}
	
	public void refreshFacebookScores() {
		// Sends the current score without resetting it.
		postScore(false);
	}
	
	/**
	 * Posts to the Graph path made from the stored Facebook id plus "/scores", sending 0 on reset
	 * or the user's score otherwise. This only happens when online and with the publish
	 * permissions. The response is ignored.
	 */
	public void postScore(boolean reset) {
		
		if (EvlezoApp.isOnline() && ((EvlezoApp)getApplication()).hasPermissions(EvlezoApp.publishPermissions)) {
			
			String graphPath = EvlezoApp.getAppUser().getFacebookId() + "/scores";
			Bundle params = new Bundle();
			
			if (reset) {
				params.putInt("score", 0);
			} else {
				params.putInt("score", EvlezoApp.getAppUser().getScore());
			}
			
			new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, params, HttpMethod.POST, new GraphRequest.Callback() {
				@Override
			    public void onCompleted(GraphResponse response) {
				}
			}).executeAsync();
			
		}
		
	}
	
	/**
	 * Stores 0 in "sp1", clears the logged-in flag, the Facebook profile and the stored id, then
	 * refreshHome hides both fragments.
	 */
	public void logoutFacebook () {
		
		EvlezoApp.setPrefInt("sp1", 0);
		EvlezoApp app = ((EvlezoApp)getApplication());
		EvlezoApp.setFacebookLoggedIn(false);
		
		Profile.setCurrentProfile(null);
		EvlezoApp.getAppUser().setFacebookId(null);
		
		refreshHome();
		
	}
	
	/**
	 * Fetches the app's scores from the Graph API with the fields "user,score". Only one request
	 * is in flight at a time: a call made while one runs loads the ranking at once with a null
	 * response. When offline or logged out, nothing happens and the flag stays false.
	 */
	public void loadScores(final FBRanking ranking) {
		
		// Obtengo los scores de los amigos desde Facebook
		
		if (!scoresLoading) {
			
			if (EvlezoApp.isOnline()) {
				EvlezoApp app2 = ((EvlezoApp)getApplication());
				if (EvlezoApp.isFacebookLoggedIn() && AccessToken.getCurrentAccessToken() != null) {
					
					Bundle params = new Bundle();
					params.putString("fields", "user,score");
					
					scoresLoading = true;
					new GraphRequest(AccessToken.getCurrentAccessToken(), getString(R.string.facebook_app_id)+"/scores", params, HttpMethod.GET, new GraphRequest.Callback() {
						@Override
					    public void onCompleted(GraphResponse response) {
							// The flag clears before the response is checked, so a failed request
							// does not block later loads.
							scoresLoading = false;
							if (response.getError() == null) {
								// The response is dropped if the ranking is being removed or is no
								// longer visible.
								if (ranking != null && !ranking.isRemoving() && ranking.isVisible()) {
									ranking.loadFriendsRanking(true, response);
								}
							} else {
								showSyncMessage(response.getError().getErrorMessage());
								EvlezoApp.logException(new Exception(response.getError().getErrorMessage()));
							}
						}
					}).executeAsync();
					
				}
					
			}
			
		} else {
			if (ranking != null && !ranking.isRemoving()) {
				ranking.loadFriendsRanking(true, null);
			}
		}
		
	}

	public void checkFacebookLogin() {
		
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// Logged in means a token exists and has not expired.
		boolean loggedIn = (accessToken != null && !accessToken.isExpired());
		EvlezoApp.setFacebookLoggedIn(loggedIn);

		// A Facebook id still stored without a valid token is cleared through logoutFacebook.
		if (!EvlezoApp.isFacebookLoggedIn() && EvlezoApp.getAppUser().getFacebookId() != null) {
			logoutFacebook();
		}
		
	}

}
