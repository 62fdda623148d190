/*
 * Lets the player pick the app language from a table of the languages LanguageManager lists.
 * onViewCreated builds one row per language, renders each description through a temporary
 * Resources set to that locale, and puts it in the active table or, when the language has no
 * translation of its own, in the inactive table. A pre-draw pass then highlights and scrolls to
 * the saved language and writes the dialog title in it. Tapping an active row stores its code and
 * dismisses the dialog. onDestroyView then recreates the activity when the saved language differs
 * from the one on screen.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TableLayout;
import android.widget.TableRow;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.views.TextView_Evlezo;

import java.util.Locale;

/**
 * The host must be a MainActivity, because onDestroyView casts getActivity() and reads its
 * screenLanguage.
 */
public class LanguageDialog extends BaseDialogFragment
{
    public View rootView;

    public LanguageDialog()
    {
    }

    @Override public View onCreateView(LayoutInflater qInflater, ViewGroup qContainer, Bundle qSavedInstanceState)
    {
        super.onCreate(qSavedInstanceState);


        rootView = qInflater.inflate(R.layout.dialog_setup_language, qContainer, false);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);


        TableLayout tableActive   = (TableLayout) rootView.findViewById(R.id.setupLang_tblActiveLanguages);
        TableLayout tableInactive = (TableLayout) rootView.findViewById(R.id.setupLang_tblInactiveLanguages);
        // Any rows already in the two tables are removed before they are refilled from
        // LanguageManager.
        tableActive.removeAllViewsInLayout();
        tableInactive.removeAllViewsInLayout();

        LayoutInflater qInflater = LayoutInflater.from(getActivity());
        TableRow tableRow;
        TextView_Evlezo label;
        Resources tempResources;
        Configuration tempConfiguration;
        Locale tempLocale;
        String sLocale;
        boolean hasInactiveLanguages = false;

        // Read once and reused for every inactive row.
        int disabledColor = com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_text_color_disabled);

        // For each language, a copy of the current Configuration set to that language's locale
        // gives a Resources whose strings come in that language, and the app's own configuration
        // is left unchanged.
        for (int i = 0; i < LanguageManager.languageCount; i++)
        {
            tempConfiguration = new Configuration(getResources().getConfiguration());

            sLocale = LanguageManager.getLanguageCode(i).toString();
            // Codes longer than two characters are split into language and country. For a code
            // such as pt_BR, characters 0-1 give pt and characters 3-4 give BR, skipping the
            // separator. Such codes need at least five characters, and anything after the fifth is
            // ignored.
            if (sLocale.length() > 2)
                tempLocale = new Locale(sLocale.substring(0, 2), sLocale.substring(3, 5));
            else
                tempLocale = new Locale(sLocale);
            tempConfiguration.locale = tempLocale;


            DisplayMetrics metrics = new DisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            // This Resources uses the app's assets and the current display metrics, so only the
            // locale differs from the app's own.
            tempResources = new Resources(getActivity().getAssets(), metrics, tempConfiguration);

            tableRow = (TableRow) qInflater.inflate(R.layout.row_language, null, false);
            // Rows in both tables carry the language code as tag; the pre-draw pass matches it
            // against the saved language.
            tableRow.setTag(LanguageManager.getLanguageCode(i));

            // A language whose description falls back to the one of index 2 has no translation of its own
            if (i != 2 && tempResources.getString(R.string.SL_languageDescription).equals(LanguageManager.languageNames[2]))
            {
                // Inactive rows show the name from languageNames in the disabled color. Their
                // label gets no tag and reacts only through inactiveClickListener.
                label = (TextView_Evlezo) tableRow.findViewById(R.id.rowLanguage_tvDescription);
                label.setText(LanguageManager.languageNames[i]);
                label.setTextColor(disabledColor);
                label.setOnClickListener(inactiveClickListener);
                tableInactive.addView(tableRow);
                // The layout params are set after addView. Inactive labels wrap their text, while
                // active labels fill the row width.
                label.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                hasInactiveLanguages = true;
            }
            else
            {
                label = (TextView_Evlezo) tableRow.findViewById(R.id.rowLanguage_tvDescription);
                // Active rows show the description written in their own language. The label also
                // gets the code as tag, which languageClickListener reads.
                label.setText(tempResources.getString(R.string.SL_languageDescription));
                label.setOnClickListener(languageClickListener);
                label.setTag(LanguageManager.getLanguageCode(i));
                tableActive.addView(tableRow);
                label.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
            }
        }

        // When every language is active, the inactive table and all three headings are hidden, so
        // only the active list remains.
        if (!hasInactiveLanguages)
        {
            getView().findViewById(R.id.setupLang_tvActiveLabel).setVisibility(View.GONE);
            getView().findViewById(R.id.setupLang_tvInactiveLabel).setVisibility(View.GONE);
            getView().findViewById(R.id.setupLang_tvInactiveLabelDescription).setVisibility(View.GONE);
            getView().findViewById(R.id.setupLang_tblInactiveLanguages).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.setupLang_btnClose).setOnClickListener(new LanguageCloseListener(this));

        final View viewLang = view;
        // Row positions exist only after layout, so highlighting and scrolling wait for the first
        // pre-draw of the active table.
        viewLang.findViewById(R.id.setupLang_tblActiveLanguages).getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener()
                {
                    @Override
                    public boolean onPreDraw()
                    {
                        // The callback can run after the fragment has been detached, when getView
                        // and getActivity are not usable, so the pass runs only while the fragment
                        // is added.
                        if (isAdded())
                        {
                            try
                            {
                                // Removing itself makes the pass run once. A failure here is
                                // ignored, and the pass still continues.
                                getView().findViewById(R.id.setupLang_tblActiveLanguages).getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                            catch (Exception e)
                            {
                            }

                            if (rootView != null)
                            {
                                TableLayout table = (TableLayout) rootView.findViewById(R.id.setupLang_tblActiveLanguages);
                                TableRow tableRow;
                                String languageCode = LanguageManager.getSavedLanguage();

                                // Each row tag is compared with the saved code, ignoring case. The
                                // matching row gets the selected frame and the scroll view scrolls
                                // to that row's top offset, and every other row has its background
                                // cleared.
                                for (int i = 0; i < table.getChildCount(); i++)
                                {
                                    try
                                    {
                                        tableRow = (TableRow) table.getChildAt(i);
                                        if (languageCode.equalsIgnoreCase(tableRow.getTag().toString()))
                                        {
                                            tableRow.setBackgroundResource(R.drawable.frame_selected);
                                            rootView.findViewById(R.id.setupLang_svLanguages).scrollTo(0, tableRow.getTop());
                                        }
                                        else
                                            tableRow.setBackgroundResource(0);

                                    }
                                    catch (Exception e)
                                    {
                                        // A failing row is logged with its index, and the loop
                                        // goes on with the next row.
                                        EvlezoApp.logError(e, "Valor i: "+String.valueOf(i), null);
                                    }
                                }

                                Configuration tempConfiguration;
                                Locale tempLocale;
                                String sLocale;
                                Resources tempResources;


                                // Uses the same locale split as the row loop, this time for the
                                // saved language.
                                tempConfiguration = new Configuration(getResources().getConfiguration());

                                sLocale = LanguageManager.getSavedLanguage();
                                if (sLocale.length() > 2)
                                    tempLocale = new Locale(sLocale.substring(0, 2), sLocale.substring(3, 5));
                                else
                                    tempLocale = new Locale(sLocale);
                                tempConfiguration.locale = tempLocale;


                                DisplayMetrics metrics = new DisplayMetrics();
                                Display display = getActivity().getWindowManager().getDefaultDisplay();
                                display.getMetrics(metrics);
                                tempResources = new Resources(getActivity().getAssets(), metrics, tempConfiguration);

                                // The title and the prompt are written in the saved language
                                // rather than in the device locale.
                                try
                                {
                                    ((TextView_Evlezo) rootView.findViewById(R.id.setupLang_tvTitle)).setText(tempResources.getString(R.string.SL_title));
                                    ((TextView_Evlezo) rootView.findViewById(R.id.setupLang_tvSelected)).setText(tempResources.getString(R.string.SL_selectLanguage));
                                }
                                catch (Exception e)
                                {
                                    EvlezoApp.logError(e, ("View null?:" + rootView.findViewById(R.id.setupLang_tvTitle)) == null || ("false\nString null?:" + tempResources.getString(R.string.SL_title)) == null ? "true" : "false", null);
                                }
                            }
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                }
        );

    }

    /**
     * Only forwards to the base class, and no request code is handled here.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * onResume, onPause and onSaveInstanceState add nothing to the base behaviour. No table state
     * is saved, because onViewCreated rebuilds both tables.
     */
    @Override public void onResume()
    {
        super.onResume();
    }

    @Override public void onPause()
    {
        super.onPause();
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Attached only to active labels, whose tag holds the language code.
     */
    public View.OnClickListener languageClickListener = new View.OnClickListener()
    {
        // Views without a tag are ignored, so only active labels react. A new language is stored
        // only if its code matches one of the entries of languageCodes. The dialog is
        // dismissed even when the current language is picked again.
        @Override public void onClick(View qVictim)
        {
            if (qVictim.getTag() != null)
            {
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();

                // Nothing is written when the tapped code already equals the saved one, ignoring
                // case.
                if (!LanguageManager.getSavedLanguage().equalsIgnoreCase(qVictim.getTag().toString()))
                {
                    String temp = qVictim.getTag().toString();
                    for (int i = 0; i < LanguageManager.languageCount; i++)
                    {
                        if (temp.equalsIgnoreCase(LanguageManager.languageCodes[i]))
                        {
                            // The tag string itself is stored, not the languageCodes entry, so it
                            // keeps the tag's own casing. The loop stops at the first match.
                            EvlezoApp.getInstance().getPrefsManager().putString("csh.m_LM_001", temp);
                            break;
                        }
                    }
                }

                try
                {
                    // Dismissing leads to onDestroyView, where the stored language takes effect.
                    // Any exception from dismiss is swallowed.
                    dismiss();
                }
                catch (Exception e)
                {
                    ;
                }
            }
        }
    };

    /**
     * Tapping an inactive row selects nothing and the dialog stays open: an error sound plays, and
     * the explanation text is highlighted and scales up.
     */
    public View.OnClickListener inactiveClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View qVictim)
        {
            EvlezoApp.getInstance().getSoundPlayer().playSound(R.raw.sfx_error);
            try
            {
                TextView_Evlezo tv = (TextView_Evlezo) rootView.findViewById(R.id.setupLang_tvInactiveLabelDescription);
                if (tv != null)
                {
                    // The highlight color remains after the animation ends, because nothing here
                    // resets it.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_up);
                    tv.setTextColor(com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_text_color_highlighted));
                    tv.startAnimation(animation);
                }
            }
            catch (Exception e)
            {
                ;
            }
        }
    };

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // Runs on every close, whichever way the dialog was dismissed, and writes false under
        // csh.m_LM_002.
        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_LM_002", false);

        // Throws ClassCastException if the host activity is not a MainActivity.
        MainActivity prntActivity = (MainActivity)getActivity();
        // screenLanguage is compared with the current language. When they differ, it is updated, the
        // database connection is released and the activity is recreated so its screens rebuild in
        // that language. Otherwise only updateConsent(false) runs.
        if (!prntActivity.screenLanguage.equalsIgnoreCase(LanguageManager.getSavedLanguage()))
        {
            prntActivity.screenLanguage = LanguageManager.getSavedLanguage();

            DatabaseMgr.releaseConnection();
            prntActivity.recreate();
        }
        else
            prntActivity.updateConsent(false);
    }
}
