/*
 * Settings dialog that shows sign-in status, the last sync text, the color theme and the app
 * version, and passes button choices to the host activity once it closes. Most button listeners
 * store a RESULT_ code in result and dismiss; onDismiss then opens the language or info dialog,
 * starts Play Games sign-in or uploads user data through MainActivity. The theme button instead
 * cycles the stored theme and calls refreshUi to redraw in place. listener is set in onAttach only
 * when the host is a MainActivity, and while it is null onDismiss does nothing.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.views.TextView_Evlezo;

public class SetupGameDialog extends BaseDialogFragment {
    /**
     * Codes the button listeners leave in result for onDismiss; RESULT_NONE is the default and
     * makes dismissal do nothing more.
     */
    public static final int RESULT_NONE = 0;
    static final int RESULT_LANGUAGE = 1;
    static final int RESULT_GAME_INFO = 2;
    static final int RESULT_SIGNIN_PLAYGAMES = 3;
    static final int RESULT_FORCE_SYNC = 4;
    public int result = RESULT_NONE;
    /**
     * Holds the host only when it is a MainActivity; see onAttach.
     */
    public SetupGameCallbacks listener;

    public View rootView;

    public interface SetupGameCallbacks {
    }

    /***
     * Create Fragment
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_setup_game, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        com.facebook.appevents.aam.ThemeAndDailyPrize.getTheme();

        // Events
        rootView.findViewById(R.id.setupGame_btnClose).setOnClickListener(new SetupActionListener(this, RESULT_NONE));
        // Listener modes: SetupOptionListener 0 is language and 1 sync, SetupInfoListener 0 is
        // info and 1 color theme, SetupActionListener 1 is sign-in.
        rootView.findViewById(R.id.setupGame_ivBtnLanguage).setOnClickListener(new SetupOptionListener(this, 0));
        rootView.findViewById(R.id.setupGame_ivBtnInformation).setOnClickListener(new SetupInfoListener(this, 0));
        rootView.findViewById(R.id.setupGame_ivBtnPlayGamesSignIn).setOnClickListener(new SetupActionListener(this, 1));
        rootView.findViewById(R.id.setupGame_ivBtnSync).setOnClickListener(new SetupOptionListener(this, 1));
        rootView.findViewById(R.id.setupGame_ivBtnColorTheme).setOnClickListener(new SetupInfoListener(this, 1));

        // Initial screen data
        refreshUi();
    }

    /**
     * Needs rootView, so it may run only after onViewCreated. When w.getSaveData() is non-null the
     * status shows connected and the sign-in button is disabled.
     */
    public final void refreshUi() {

        if (com.tapjoy.w.getSaveData() != null) {
            ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvPlayGamesStatus)).setText(R.string.GP_connected);
            ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvPlayGamesName)).setText(com.tapjoy.w.getSaveBackup());
            // While connected the sign-in button is disabled, so its listener cannot be tapped
            // again.
            rootView.findViewById(R.id.setupGame_ivBtnPlayGamesSignIn).setEnabled(false);
        }
        else {
            ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvPlayGamesStatus)).setText(R.string.GP_disconnected);
            ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvPlayGamesName)).setText("");
            rootView.findViewById(R.id.setupGame_ivBtnPlayGamesSignIn).setEnabled(true);
        }

        ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvSyncTimestamp)).setText(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_UM_012", ""));
        // Themes 1 and 2 have their own labels; any other value, such as 0 from the cycle in
        // SetupInfoListener, shows the automatic label.
        int theme = com.facebook.appevents.aam.ThemeAndDailyPrize.getTheme();
        switch (theme) {
            case 1:
                ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvColorThemeDescription)).setText(R.string.SG_colorThemeLight);
                break;
            case 2:
                ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvColorThemeDescription)).setText(R.string.SG_colorThemeDark);
                break;
            default:
                ((TextView_Evlezo) rootView.findViewById(R.id.setupGame_tvColorThemeDescription)).setText(R.string.SG_colorThemeAuto);
                break;
        }

        // Load APP Version
        TextView_Evlezo tvVersion = rootView.findViewById(R.id.setupGame_tvGameVersion);
        EvlezoApp app = EvlezoApp.getInstance();
        // loadPackageInfo runs only while the shared versionName is still null, so later openings
        // reuse the stored value.
        if (EvlezoApp.versionName == null) {
            app.loadPackageInfo();
        }
        tvVersion.setText(EvlezoApp.versionName);
    }

    // Attach to this fragment
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a MainActivity throws ClassCastException, which is logged and
            // leaves listener null.
            this.listener = (MainActivity) context;
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.ul_SGD", null);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (this.listener != null) {
            // RESULT_NONE matches no case, so closing without a choice does nothing.
            switch (this.result) {
                case RESULT_LANGUAGE:
                    ((MainActivity) this.listener).showDialogFragment(new LanguageDialog(), "csh.ul_SLD");
                    break;
                case RESULT_GAME_INFO:
                    ((MainActivity) this.listener).showDialogFragment(new InfoDialog(), "csh.ul_ID");
                    break;
                case RESULT_SIGNIN_PLAYGAMES:
                    ((MainActivity) this.listener).signInToPlayGames(true);
                    break;
                case RESULT_FORCE_SYNC:
                    ((MainActivity) this.listener).uploadUserData();
                    break;
            }
        }
    }
}
