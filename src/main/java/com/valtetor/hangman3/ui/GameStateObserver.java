/*
 * Reacts to each game state change on the playboard and updates the screen. State 1 loads a new
 * word's letters and enables the keyboard again, and 2 hides the extra chance layer. State 3
 * handles a won word: score, achievements, win sound and maybe the rating dialog. State 4 offers
 * an extra chance through a rewarded ad, and 5 handles a lost word by revealing the letters that
 * were not guessed. States 3 and 5 set showGameOver, and the shared tail fills the score lines,
 * shows the game over layer and the report-word buttons, and starts the animations. Other values
 * change nothing.
 */
package com.valtetor.hangman3.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.KeyboardView;
import com.valtetor.hangman3.viewmodel.RatingViewModel;
import com.valtetor.library.EvlezoTools;
import com.valtetor.library.views.TextView_Evlezo;

public final class GameStateObserver implements Observer<Integer> {
    public final PlayboardFragment fragment;

    public GameStateObserver(PlayboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer state) {
        // These locals stay zero unless the won or lost case sets them; the three score lines at
        // the end read them.
        int chances = 0;
        int wordScore = 0;
        int totalScore = 0;
        boolean showGameOver = false;

        switch (state) {
            case 1:
                fragment.loadWordLetters();
                KeyboardView keyboardView = fragment.getView().findViewById(R.id.playboard_keyboardView);
                // With no keyLayout nothing is enabled; each key is found by a one-character tag
                // cut from keyLayout, and keys without a matching view are skipped.
                if (keyboardView.keyLayout != null) {
                    // Enable every key of the keyboard again
                    for (int i = 0; i < keyboardView.keyLayout.length(); i++) {
                        TextView_Evlezo key = keyboardView.findViewWithTag(keyboardView.keyLayout.substring(i, i + 1));
                        if (key != null) key.setEnabled(true);
                    }
                }
                break;

            case 2:
                fragment.getView().findViewById(R.id.playboard_layExtraChance).setVisibility(View.GONE);
                break;

            case 3:
                // Total is word score times the chances in slot 2 of streak; for example a word
                // score of 10 with 3 chances gives 30.
                wordScore = androidx.constraintlayout.widget.WordStats.getWordScore(fragment.gameViewModel.getDifficulty());
                chances = fragment.gameViewModel.streak.getValue()[2];
                totalScore = wordScore * chances;

                TextView_Evlezo tvTitle = fragment.getView().findViewById(R.id.playboard_tvGameOver_Title);
                tvTitle.setText(R.string.playboard_gameOverWon);

                // Achievements are checked only with an activity attached, since the Play Games
                // sync takes it; without one the error is logged and the win still proceeds.
                if (fragment.getActivity() != null)
                {
                    AchievementManager achievementManager = new AchievementManager();

                    FragmentActivity activity = fragment.getActivity();
                    // results[0] counts how many unlock calls in this pass returned true.
                    int[] results = {0,0};
                    // Walks achievements in vecOrder and tries unlock only on those whose status
                    // is 0.
                    for (int i = 0; i < achievementManager.vecOrder.length; i++) {
                        int id = achievementManager.vecOrder[i];
                        if (achievementManager.statuses[id] == 0 && achievementManager.unlock(id, true)) {
                            results[0]++;
                        }
                    }
                    EvlezoApp app = EvlezoApp.getInstance();
                    // The whole statuses array is stored as one joined string; the Play Games sync
                    // runs only when connected.
                    app.getPrefsManager().putString("csh.m_AcM_001", EvlezoTools.joinIntArray(achievementManager.statuses));
                    if (EvlezoApp.playGamesConnected) achievementManager.syncToPlayGames(activity);
                }
                else {
                    EvlezoApp.logError(new Exception("GetACtiovity NULL"), "csh.u_PBF", null);
                }

                EvlezoApp.getInstance().getSoundPlayer().playSound(R.raw.sfx_win);

                boolean showRated = false;
                // The rating prompt is only considered when there is no interstitial or
                // AdPacing.mayShowInterstitial() returns false.
                if (fragment.interstitialAd == null || !com.bumptech.glide.AdPacing.mayShowInterstitial()) {
                    // Display Rating
                    if (RatingViewModel.firstLaunch) {
                        // Stored stars pick the case. With 0, the prompt shows once words won
                        // reach the stored minimum, or 6 if none is stored. With 1 to 3 it always
                        // shows. With 4 or more, firstLaunch is turned off so later wins skip this
                        // block. For example 0 stars, no stored minimum and 6 words won shows the
                        // dialog.
                        int curStars = EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_RVM_001", 0);
                        if (curStars < 4) {
                            if (curStars == 0) {
                                int cSessions = androidx.constraintlayout.widget.WordStats.getWordsWon();
                                int minSessions = -1;
                                // A failing read leaves -1, which falls back to the default of 6.
                                try { minSessions = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_FM_070", -1); }
                                catch (Exception e) {}

                                if (cSessions >= (minSessions < 0 ? 6 : minSessions)) showRated = true;
                            }
                            if (curStars == 1 || curStars == 2 || curStars == 3) showRated = true;
                        } else {
                            // Stop asking for rating
                            RatingViewModel.firstLaunch = false;
                        }
                    }

                    // Casts the host activity to MainActivity to show the dialog.
                    if (showRated) ((MainActivity) fragment.getActivity()).showDialogFragment(new RateDialogFragment(), "csh.u_RD");
                }

                showGameOver = true;
                break;

            case 4:
                // Display the extra chance layer
                fragment.loadRewardedAd();
                // Starts a rewarded ad load as the layer opens and enables the Yes button.
                fragment.getView().findViewById(R.id.playboard_btnWatchAdYes).setEnabled(true);
                fragment.getView().findViewById(R.id.playboard_layExtraChance).setVisibility(View.VISIBLE);
                EvlezoApp.getInstance().getSoundPlayer().playSound(R.raw.sfx_extra_chance);
                break;

            case 5:
                // A loss keeps the chances count for the bonus line but sets word and total score
                // to 0 below.
                chances = fragment.gameViewModel.streak.getValue()[2];

                TextView_Evlezo tvGOverTitle = fragment.getView().findViewById(R.id.playboard_tvGameOver_Title);
                tvGOverTitle.setText(R.string.playboard_gameOverLost);

                // Each letter view is found by a tag of a fixed prefix followed by the letter's
                // index; only letters not guessed are revealed.
                for (Letter letter : fragment.gameViewModel.gameState.getValue().letters) {
                    TextView_Evlezo letterView = fragment.getView().findViewWithTag(
                            new StringBuilder("csh.u_PBFletter").append(letter.index).toString());
                    if (letterView != null && !letter.guessed) {
                        // Letter was not guess, display it in a diferente color
                        letterView.setText(letter.letter);
                        letterView.setTextColor(com.tapjoy.w.getColorOrThrow(fragment.getView(), R.attr.sdx_text_color_missing_letter));
                    }
                }
                EvlezoApp.getInstance().getSoundPlayer().playSound(R.raw.sfx_lose);

                wordScore = 0;
                totalScore = 0;
                showGameOver = true;
                break;
        }

        // Shared by win and loss: the score lines are formatted from the locals set above.
        if (showGameOver) {
            TextView_Evlezo tvWordScore = fragment.getView().findViewById(R.id.playboard_tvGameOver_WordScore);
            tvWordScore.setText(String.format(fragment.getString(R.string.playboard_gameOverScoreWords), wordScore));
            TextView_Evlezo tvWordBonus = fragment.getView().findViewById(R.id.playboard_tvGameOver_WordBonus);
            tvWordBonus.setText(String.format(fragment.getString(R.string.playboard_gameOverScoreBonus), chances));
            TextView_Evlezo tvWordTotal = fragment.getView().findViewById(R.id.playboard_tvGameOver_WordTotal);
            tvWordTotal.setText(String.format(fragment.getString(R.string.playboard_gameOverScoreTotal), totalScore));

            // Display the GAME OVER layer
            fragment.getView().findViewById(R.id.playboard_layGameOver).setVisibility(View.VISIBLE);

            if (!EvlezoApp.reportWordEnabled) {
                // Once true the flag is never reset here, so this check repeats only while it is
                // false; it turns on when words won reach thresholds[1] or achievement 1 has
                // status 2.
                EvlezoApp.reportWordEnabled = androidx.constraintlayout.widget.WordStats.getWordsWon() >= AchievementManager.thresholds[1] || (new AchievementManager()).getStatus(1) == 2;
            }

            if (EvlezoApp.reportWordEnabled) {
                fragment.getView().findViewById(R.id.playboard_ivBtnReportWord).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.playboard_tvReportWord).setVisibility(View.VISIBLE);
            }

            // Show Game Over MessageView
            Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.ani_scale_up);
            // A separate instance lets only the total line's animation carry the end listener,
            // while title, score and bonus share anim.
            Animation animEnd = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.ani_scale_up);
            animEnd.setAnimationListener(new AnimationEndListener(fragment));
            Animation animLaurel = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.ani_scale_y_up);
            fragment.getView().findViewById(R.id.playboard_tvGameOver_Title).startAnimation(anim);
            fragment.getView().findViewById(R.id.playboard_tvGameOver_WordScore).startAnimation(anim);
            fragment.getView().findViewById(R.id.playboard_tvGameOver_WordBonus).startAnimation(anim);
            fragment.getView().findViewById(R.id.playboard_tvGameOver_WordTotal).startAnimation(animEnd);
            fragment.getView().findViewById(R.id.playboard_ivGameOverLeftLaurel).startAnimation(animLaurel);
            fragment.getView().findViewById(R.id.playboard_ivGameOverRightLaurel).startAnimation(animLaurel);
        }
    }
}
