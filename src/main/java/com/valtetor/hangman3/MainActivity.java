package com.valtetor.hangman3;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.android.billingclient.api.g;
import com.android.billingclient.api.n;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.managers.AchievementSyncListener;
import com.valtetor.hangman3.managers.BillingManager;
import com.valtetor.hangman3.managers.BuyIntentTask;
import com.valtetor.hangman3.managers.ConsumePurchaseTask;
import com.valtetor.hangman3.managers.ConsumeResponseListener;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.managers.QuerySkuDetailsTask;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.MainFragment;
import com.valtetor.hangman3.ui.SplashFragment;
import com.valtetor.hangman3.ui.legacy.ConsentDialog;
import com.valtetor.hangman3.ui.legacy.DailyPrizeDialog;
import com.valtetor.hangman3.ui.legacy.LeagueTrophyDialog;
import com.valtetor.hangman3.ui.legacy.SetupGameDialog;
import com.valtetor.hangman3.ui.legacy.YesNoOkDialog;
import com.valtetor.hangman3.viewmodel.GameViewModel;
import com.valtetor.hangman3.viewmodel.ProfileCallback;
import com.valtetor.hangman3.viewmodel.ResultViewModel;
import com.valtetor.library.views.TextView_Evlezo;
import com.tapjoy.w;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The only activity. It hosts every screen in mainActivity_frameContainer (the splash first), shows
 * the sync icon and the top message, and owns Play Games sign-in, consent, remote config and
 * billing.
 */
public class MainActivity extends AppCompatActivity implements SplashFragment.SplashCallback,
        SetupGameDialog.SetupGameCallbacks, DailyPrizeDialog.PrizeHost {

    /** Language the screens were built in; LanguageDialog recreates the activity when it changes. */
    public String screenLanguage;
    /** Dialog held back while the splash is up: 1 league status, 2 league trophy, 0 none. */
    public int pendingDialog = 0;
    public boolean paused = false;
    public TextView_Evlezo wsMessageView;
    public ImageView syncIcon;
    public AnimationDrawable loadingAnimation;
    public ConsentInformation consentInfo;
    public FirebaseRemoteConfig remoteConfig;
    public BillingManager billingHelper;
    /** Purchase status shared with the purchase dialog. */
    public ResultViewModel mainViewModel;
    public GameViewModel gameViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counted before the first locale is saved: a first run asks for the language only when
        // more than two are supported.
        LanguageManager.countSupportedLanguages(this);
        LanguageManager.applyLocale(this);
        screenLanguage = LanguageManager.getSavedLanguage();

        setContentView(R.layout.activity_main);
        syncIcon = findViewById(R.id.main_iv_sync);
        wsMessageView = findViewById(R.id.main_tv_syncText);

        // Web service state: sync icon, server messages, league rewards, activated purchases
        MainStartupHandler startupHandler = new MainStartupHandler(this);
        gameViewModel = new ViewModelProvider(this).get(GameViewModel.class);
        mainViewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        gameViewModel.stateLiveData.observe(this, new SyncStatusObserver(this));
        gameViewModel.resultLiveData.observe(this, startupHandler);
        gameViewModel.unlockLiveData.observe(this, new StartupStateObserver(this));
        gameViewModel.loadingLiveData.observe(this, new ReadyFlagObserver(this));

        // Remote config: the defaults first, then the fetched values are stored by the handler
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, startupHandler);

        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        billingHelper = new BillingManager(this, new BillingCallback(this));

        // On a re-creation the fragment manager restores the screens itself
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mainActivity_frameContainer, new SplashFragment(), "csh.u_SF")
                    .commit();
        }

        signInToPlayGames(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * New version or new package notice: Yes opens the store page.
     */
    public static void showUpdateDialog(MainActivity activity, String title, String description) {
        YesNoOkDialog dialog = new YesNoOkDialog();
        Bundle args = new Bundle();
        args.putString("dialogTitle", title);
        args.putString("dialogDescription", description);
        args.putBoolean("dialogButtons", true);
        dialog.setArguments(args);
        dialog.listener = new OpenStoreListener(activity);
        activity.showDialogFragment(dialog, "csh.ul_YNOD");
    }

    /**
     * For menu taps: a dialog whose tag is already showing is not opened a second time.
     */
    public void showDialog(DialogFragment dialogFragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            showDialogFragment(dialogFragment, tag);
        }
    }

    /**
     * Shows the dialog under the tag, replacing an older one with the same tag.
     */
    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment previous = getSupportFragmentManager().findFragmentByTag(tag);
            if (previous != null) {
                transaction.remove(previous);
            }
            dialogFragment.show(transaction, tag);
        } catch (Exception ex) {
            // For example when the activity state is already saved
            EvlezoApp.logError(ex, "csh.MA", null);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Unlock code 1: the league status changed. Like the league screen for the same code, it shows
     * the trophy of the season that closed, if there is one.
     */
    public void showLeagueStatusDialog() {
        if (w.getSavedLevel() >= 0) {
            showDialogFragment(new LeagueTrophyDialog(), "csh.ul_LTD");
        }
    }

    /** Closes every dialog, also those opened from a fragment. */
    public void dismissAllDialogs(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            if (fragment.isAdded()) {
                dismissAllDialogs(fragment.getChildFragmentManager());
            }
        }
    }

    /** Uploads the player's data ("cu" for a new user, else "uu"); the answer comes through gameViewModel. */
    public void uploadUserData() {
        gameViewModel.uploadUserData();
    }

    /**
     * Asks the server only for its status (time, pending id, version), which needs no user: the
     * daily countdown and the version notices rest on it. Slot 0 of gameViewModel follows the call.
     */
    public void syncWsData() {
        if (gameViewModel.states[0] != 10) {
            gameViewModel.setState(0, 10);
            WsApiFactory.createApiService().fetchStatus(
                    EvlezoApp.getInstance().getWsEndpoint(),
                    EvlezoApp.getInstance().getAppId(),
                    String.valueOf(EvlezoApp.getInstance().getVersionCode()))
                    .enqueue(new ProfileCallback(gameViewModel));
        }
    }

    /**
     * Interactive sign-in, or (false) only the check whether Play Games already signed the player
     * in. A signed-in player's id and name are stored for w.getSaveData()/getSaveBackup().
     */
    public void signInToPlayGames(boolean interactive) {
        Task<AuthenticationResult> signInTask = interactive
                ? PlayGames.getGamesSignInClient(this).signIn()
                : PlayGames.getGamesSignInClient(this).isAuthenticated();
        signInTask.addOnCompleteListener(this, new OnCompleteListener<AuthenticationResult>() {
            @Override
            public void onComplete(Task<AuthenticationResult> task) {
                if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                    loadPlayer();
                } else {
                    EvlezoApp.playGamesConnected = false;
                    updateSignInState();
                }
            }
        });
    }

    private void loadPlayer() {
        final MainActivity activity = this;
        PlayGames.getPlayersClient(this).getCurrentPlayer().addOnCompleteListener(this, new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    EvlezoApp.getInstance().getPrefsManager().putString("csh.m_UM_003", task.getResult().getPlayerId());
                    EvlezoApp.getInstance().getPrefsManager().putString("csh.m_UM_004", task.getResult().getDisplayName());
                    EvlezoApp.playGamesConnected = true;

                    // Reconcile the achievements with Play Games, then send what is pending
                    AchievementsClient achievementsClient = PlayGames.getAchievementsClient(activity);
                    achievementsClient.load(false).addOnCompleteListener(activity,
                            new AchievementSyncListener(new AchievementManager(), activity, achievementsClient));
                    uploadUserData();
                } else {
                    EvlezoApp.playGamesConnected = false;
                }
                updateSignInState();
            }
        });
    }

    private void updateSignInState() {
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("csh.u_MF");
        if (fragment != null && fragment.getView() != null) {
            fragment.updateSignInState();
        }
    }

    /**
     * Starts the store purchase of a pack (index 0 to 9); the outcome comes back through
     * BillingCallback.
     */
    public void purchaseItem(int packIndex) {
        String sku = billingHelper != null ? billingHelper.getSkuFromIndex(packIndex) : null;
        SkuDetails skuDetails = sku != null ? billingHelper.skuDetailsMap.get(sku) : null;
        if (skuDetails == null) {
            mainViewModel.setResult(73, getString(R.string.PU_error_no_price));
        } else {
            billingHelper.runWhenReady(new BuyIntentTask(billingHelper, skuDetails));
        }
    }

    /**
     * Consent before ads: the own ConsentDialog when remote config asks for it (csh.m_FM_020),
     * otherwise UMP. force asks again even when an answer exists. Once the consent is settled the
     * no-ads disclaimer may show.
     */
    public void updateConsent(boolean force) {
        if (EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_FM_020", false)) {
            // Every dismissal of ConsentDialog comes back here with force false
            if (force || EvlezoApp.getInstance().getPrefsManager().getString("csh.m_SPM_001", null) == null) {
                showDialogFragment(new ConsentDialog(), "csh.ul_CD");
            } else {
                consentSettled();
            }
            return;
        }
        if (force) {
            consentInfo.reset();
        }
        final MainActivity activity = this;
        consentInfo.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED && consentInfo.isConsentFormAvailable()) {
                            requestConsent(activity);
                        } else {
                            consentSettled();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        EvlezoApp.logError(new Exception(formError.getMessage()), "csh.MA", null);
                        consentSettled();
                    }
                });
    }

    /**
     * Loads the UMP form; ConsentFormLoadListener shows it while consent is required and calls
     * this again when it is dismissed. When consent is no longer required it counts as settled.
     */
    public static void requestConsent(final MainActivity activity) {
        if (activity.consentInfo.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            EvlezoApp.flagNAD = true;
        }
        UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadListener(activity),
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        EvlezoApp.logError(new Exception(formError.getMessage()), "csh.MA", null);
                        // Without a form the consent cannot be asked: go on once
                        if (!EvlezoApp.flagNAD) {
                            activity.consentSettled();
                        }
                    }
                });
    }

    private void consentSettled() {
        EvlezoApp.flagNAD = true;
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("csh.u_MF");
        if (fragment != null && fragment.getView() != null) {
            fragment.showNadDialogOrContinue();
        }
    }

    /**
     * BillingManager's answers, shown as purchase statuses in the purchase dialog.
     */
    public static final class BillingCallback implements BillingManager.BillingCallback {
        public final MainActivity activity;

        public BillingCallback(MainActivity activity) {
            this.activity = activity;
        }

        public final void showPurchaseStatus(final int status, final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.mainViewModel.setResult(status, message);
                }
            });
        }

        @Override
        public void onAcknowledgeSuccess(g billingResult) {
            // Bought and acknowledged: the hints are being activated
            if (billingResult.a == 0) {
                showPurchaseStatus(3, null);
            } else {
                showPurchaseStatus(73, billingResult.b);
            }
        }

        /** The packs' details are asked for once (each kept under its SKU), then shown in an open purchase dialog. */
        @Override
        public void onBillingClientConnected() {
            final BillingManager billingHelper = activity.billingHelper;
            if (!billingHelper.isSkuMapEmpty()) {
                activity.runOnUiThread(new ShowProgressDialogTask(this));
                return;
            }
            ArrayList<String> skus = new ArrayList<>();
            for (int i = 0; i < 10; i++) skus.add(billingHelper.getSkuFromIndex(i));
            new QuerySkuDetailsTask(billingHelper, skus, new n() {
                @Override
                public void a(g billingResult, List<SkuDetails> skuDetailsList) {
                    if (skuDetailsList != null) for (SkuDetails details : skuDetailsList) billingHelper.skuDetailsMap.put(details.a(), details);
                    activity.runOnUiThread(new ShowProgressDialogTask(BillingCallback.this));
                }
            }).run();
        }

        @Override
        public void onBillingClientError() {
            showPurchaseStatus(73, activity.getString(R.string.PU_error_no_billing));
        }

        /**
         * The server activated the purchase: it is consumed so that the pack can be bought again.
         * Posted, because purchases may be replayed while billingHelper is still being built.
         */
        @Override
        public void onPurchaseComplete(final String token) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BillingManager billingHelper = activity.billingHelper;
                    billingHelper.runWhenReady(new ConsumePurchaseTask(billingHelper, token, new ConsumeResponseListener(billingHelper)));
                }
            });
        }

        @Override
        public void onPaymentPending() {
            showPurchaseStatus(30, null);
        }

        /**
         * BillingManager keeps a purchase that passed the check (its purchase data and signature,
         * under the order id and token keys) until the server has registered it: it is sent, and
         * ProfileCallback2 takes the answer. A refused purchase is not kept.
         */
        @Override
        public void onPurchaseUpdated() {
            boolean sent = false;
            String purchaseData = BillingManager.getOrderId();
            if (purchaseData != null) {
                try {
                    Purchase purchase = new Purchase(purchaseData, EvlezoApp.getInstance().getPrefsManager().getString("csh.m_BM_002", null));
                    activity.gameViewModel.registerPurchase(purchase.a(), purchase.b(), purchase.c.optString("productId"));
                    sent = true;
                } catch (JSONException ex) {
                    EvlezoApp.logError(ex, "csh.MA", null);
                }
            }
            // Only a purchase the dialog is waiting for moves on: in progress once sent, else failed
            Integer status = activity.mainViewModel.resultCode.getValue();
            if (status != null && status == 15) {
                showPurchaseStatus(sent ? 2 : 73, sent ? null : activity.getString(R.string.PU_error_no_billing));
            }
        }

        @Override
        public void onBillingAlreadyOwned() {
            // An earlier purchase of the pack is not activated yet
            activity.billingHelper.queryPurchases();
            showPurchaseStatus(30, null);
        }

        @Override
        public void onPurchaseCanceled() {
            showPurchaseStatus(0, null);
        }

        @Override
        public void onPurchaseError(int responseCode) {
            showPurchaseStatus(73, activity.getString(R.string.PU_error_no_billing));
        }

        @Override
        public void onConsumeAsyncComplete(int responseCode, String purchaseToken) {
            if (responseCode != 0) {
                EvlezoApp.logError(new Exception("Consume failed: " + responseCode), "csh.MA", null);
            }
        }
    }
}
