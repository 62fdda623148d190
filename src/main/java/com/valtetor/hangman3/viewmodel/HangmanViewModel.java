/*
 * Holds one hangman round as LiveData and keeps it across restarts: the constructor restores it
 * from the preferences manager, and save(), called by reset and onCleared, writes it back. A
 * restored round is kept only when its puzzle passes checks and its saved status agrees with
 * countWrongLetters(); otherwise reset(false) starts a new one. countWrongLetters checks each
 * character of displayText against gameState using the keyboard string in keys, and chances
 * mirrors that count. refreshValues reloads hints, difficulty, streak and score, animating streak
 * through animateStreak and score through ScoreUpdateListener, while TypewriterStep fills
 * displayText from remainingWord.
 */
package com.valtetor.hangman3.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import ar.com.evlezo.ahorcado.R;

import com.google.gson.Gson;
import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.EvlezoTools;
import com.tapjoy.w;

import java.util.Objects;

public final class HangmanViewModel extends ViewModel {
    /**
     * Saved as Gson JSON under csh.vm_PBVM_002; reset replaces it with a new Puzzle.
     */
    public final MutableLiveData<Puzzle> gameState;
    /**
     * Each character is one entered letter; saved under csh.vm_PBVM_003, and TypewriterStep
     * appends to it one character per step.
     */
    public final MutableLiveData<String> displayText;
    /**
     * Saved under csh.vm_PBVM_001; reset sets 1, claimReward sets 2, and updateStatus(3) records a
     * bonus before setting it.
     */
    public final MutableLiveData<Integer> status;
    /**
     * Count of wrong letters: reset sets 0, a restore sets countWrongLetters(), and a granted
     * extra chance lowers it by one.
     */
    public final MutableLiveData<Integer> chances;
    public final MutableLiveData<Integer []> hintCounts;
    /**
     * A pair of a string resource id and a second integer; save keeps only whether the second is
     * non-zero.
     */
    public final MutableLiveData<Integer []> category;
    /**
     * Array from WordStats.getStreakDisplay; animateStreak steps slot 1, and a restored status 3
     * overwrites slot 2.
     */
    public final MutableLiveData<Integer []> streak;
    public final MutableLiveData<Integer> score;
    public final MutableLiveData<Integer> lastChoice;
    public final MutableLiveData<Integer> difficulty;
    /**
     * TypewriterStep sets this false once remainingWord is used up or a step fails.
     */
    public final MutableLiveData<Boolean> busy;
    /**
     * Characters not yet moved into displayText; TypewriterStep takes them from the front.
     */
    public String remainingWord = "";
    /**
     * Keyboard string from resources, passed to every guessLetter call in countWrongLetters.
     */
    public String keys;

    public HangmanViewModel() {
        gameState = new MutableLiveData<>();
        displayText = new MutableLiveData<>();
        status = new MutableLiveData<>();
        chances = new MutableLiveData<>();
        hintCounts = new MutableLiveData<>();
        category = new MutableLiveData<>();
        streak = new MutableLiveData<>();
        score = new MutableLiveData<>();
        lastChoice = new MutableLiveData<>();
        difficulty = new MutableLiveData<>();
        busy = new MutableLiveData<>();

        lastChoice.setValue(-1);
        busy.setValue(false);
        keys = EvlezoApp.getInstance().getApplicationContext().getString(R.string.keyboardView_Keys_00);
        // A null here means no saved round, which leads to reset(false) below.
        String state = EvlezoApp.getInstance().getPrefsManager().getString("csh.vm_PBVM_001", null);
        hintCounts.setValue(EvlezoTools.boxIntArray(w.getHintCounts()));

        if (state != null) {
            Gson gson = new Gson();
            String currentPuzzle = EvlezoApp.getInstance().getPrefsManager().getString("csh.vm_PBVM_002", null);
            Puzzle packedPuzzle = gson.fromJson(currentPuzzle, Puzzle.class);
            // An absent puzzle string makes fromJson return null, and this then throws out of the
            // constructor, since it sits outside the try below.
            Objects.requireNonNull(packedPuzzle);
            // The stored puzzle must point to an existing word of the current language
            boolean validPuzzle;
            try {
                int index = packedPuzzle.levelId;
                // levelId must lie in 0 to getSavedWordCount() inclusive, packVersion must equal
                // the current language index, and letters must not be empty; any exception here
                // counts as invalid.
                validPuzzle = index >= 0 && index <= DatabaseMgr.getInstance().getSavedWordCount()
                        && packedPuzzle.packVersion == LanguageManager.getLanguageIndex() && !packedPuzzle.letters.isEmpty();
            } catch (Exception e) {
                EvlezoApp.logError(e, "csh.dd_Wo", null);
                validPuzzle = false;
            }
            // Both are set before the check below because countWrongLetters reads gameState and
            // displayText.
            gameState.setValue(packedPuzzle);
            displayText.setValue(EvlezoApp.getInstance().getPrefsManager().getString("csh.vm_PBVM_003", null));
            // A status up to 3 needs fewer than 6 wrong letters and a higher status needs at least
            // 6; for example saved status 2 with 6 wrong letters, or 4 with 3, goes to reset,
            // while 2 with 3 is kept.
            if (validPuzzle && !(Integer.valueOf(state) <= 3 && countWrongLetters() >= 6) && !(Integer.valueOf(state) > 3 && countWrongLetters() < 6)) {
                status.setValue(Integer.valueOf(state));
                chances.setValue(countWrongLetters());
                // Categories.getTitleAndDescription(category) is used only when the saved flag says the counter was non-zero;
                // otherwise the default pair {cat00_title, 0} is used.
                category.setValue(EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.vm_PBVM_004", false) ? com.google.android.exoplayer2.drm.Categories.getTitleAndDescription(gameState.getValue().hintCount) : new Integer[]{R.string.cat00_title, 0});
                // Must run before the status-3 branch, since it fills streak, which that
                // branch then edits.
                refreshValues(false);
                // A saved status 3 replaces streak slot 2 with the value kept under
                // csh.vm_PBVM_005, or 1 if none is stored.
                if (Integer.valueOf(state) == 3) {
                    Integer[] values = streak.getValue();
                    values[2] = EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_PBVM_005", 1);
                    streak.setValue(values);
                }
            } else {
                reset(false);
            }
        } else {
            reset(false);
        }
    }

    @Override
    public final void onCleared() {
        try {
            save();
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_PBVM", null);
        }
    }

    /**
     * Animates slot 1 of streak from its current value (0 if none) to end[1], over 500 ms
     * when rising and 1000 ms when falling; afterwards the whole end array is applied.
     */
    public final void animateStreak(final Integer[] end) {
        try {
            Integer start = 0;
            if (streak.getValue() != null) {
                start = streak.getValue()[1];
            }
            Integer finish = end[1];
            if (start != finish) {
                ValueAnimator mAnimator = new ValueAnimator();
                mAnimator.setObjectValues(start, finish);
                if (start < finish) {
                    mAnimator.setDuration(500);
                } else {
                    mAnimator.setDuration(1000);
                }
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                        try {
                            // Edits the current streak array in place and posts it, so each frame
                            // changes slot 1 only.
                            Integer[] intArr = streak.getValue();
                            intArr[1] = Integer.valueOf(updatedAnimation.getAnimatedValue().toString());
                            streak.postValue(intArr);
                        } catch (Exception e) {
                            EvlezoApp.logError(e, "csh.vm_PBVM", null);
                        }
                    }
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Posting the whole end array here is what brings the other slots up to
                        // date after the animation.
                        streak.postValue(end);
                    }
                });
                mAnimator.start();
            } else {
                // Equal values skip the animation and set the array at once.
                streak.setValue(end);
            }
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_PBVM", null);
        }
    }

    /**
     * Counts characters of displayText that gameState.guessLetter rejects with keys; for example
     * "AEX" with only X rejected gives 1. A null displayText gives 0, and gameState must be set.
     */
    public final int countWrongLetters() {
        if (displayText.getValue() != null) {
            int value = 0;
            for (int i = 0; i < displayText.getValue().length(); i++) {
                if (!(gameState.getValue().guessLetter(displayText.getValue().substring(i, i + 1), keys))) {
                    value++;
                }
            }
            return value;
        } else {
            return 0;
        }
    }

    /**
     * Status 3 first calls w.addBonus(...) and writes w.getBoostCount() + 1 under csh.m_UM_011. If
     * streak or difficulty is unset, the exception is logged and status is left unchanged.
     */
    public final void updateStatus(int value) {
        try {
            if (value == 3) {
                // Passes streak slot 2 and the difficulty to WordStats.recordGame, and its result
                // on to w.addBonus.
                w.addBonus(androidx.constraintlayout.widget.WordStats.recordGame(streak.getValue()[2], difficulty.getValue().intValue()));
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_011", w.getBoostCount() + 1);
            }
            status.setValue(value);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_PBVM", null);
        }
    }

    /**
     * Falls back to w.getSessionCount() until refreshValues has set difficulty.
     */
    public final int getDifficulty() {
        if (difficulty.getValue() != null) {
            return difficulty.getValue();
        } else {
            return w.getSessionCount();
        }
    }

    /**
     * Cases 0 to 2 always return true. Any other value grants an extra chance only when chances has
     * reached 6 (a restored game recounts a used extra chance as one more): it lowers chances by one
     * and sets status 2, else returns false. hintCounts is
     * refreshed in every case.
     */
    public final boolean claimReward(int value) {
        // Stays true unless the default branch refuses the extra chance.
        boolean claimed = true;
        switch (value) {
            case 0: {
                // Cases 0 to 2 each pass their own pair of numbers to w.addHints and log their own
                // event name.
                w.addHints(1, 3);
                com.facebook.internal.security.Analytics.logEvent("ad_rwd_cate");
                break;
            }
            case 1: {
                w.addHints(2, 3);
                com.facebook.internal.security.Analytics.logEvent("ad_rwd_lett");
                break;
            }
            case 2: {
                w.addHints(3, 5);
                com.facebook.internal.security.Analytics.logEvent("ad_rwd_bomb");
                break;
            }
            default: {
                if (chances.getValue() != null && chances.getValue() >= 6) {
                    if (chances.getValue() != null && chances.getValue() >= 1) {
                        chances.setValue(chances.getValue() - 1);
                        status.setValue(2);
                    } else {
                        EvlezoApp.logError(new Exception("ExtraChanceError! Chances:" + chances.getValue() + " Status:" + status.getValue()), "csh.vm_PBVM", null);
                        claimed = false;
                    }
                    com.facebook.internal.security.Analytics.logEvent("ad_rwd_life");
                } else {
                    claimed = false;
                }
                break;
            }
        }
        // Republished so observers see hint counts changed by the reward.
        hintCounts.setValue(EvlezoTools.boxIntArray(w.getHintCounts()));
        return claimed;
    }

    /**
     * Reloads progress, difficulty and the score. With animations, the score animates from the
     * current score, but is set directly when that is null or 0.
     */
    public final void refreshValues(boolean allowAnimations) {
        Integer[] newValues = EvlezoTools.boxIntArray(w.getHintCounts());
        hintCounts.setValue(newValues);
        difficulty.setValue(w.getSessionCount());
        int scoreValue;
        // With w.isFeatureEnabled() the score is the int under csh.m_UM_302 plus
        // w.getBonusCount(), for example 40 + 5 = 45; otherwise it is w.getBonusHints().
        if (w.isFeatureEnabled()) {
            int bonus = w.getBonusCount();
            scoreValue = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_UM_302", 0) + bonus;
        } else {
            scoreValue = w.getBonusHints();
        }
        if (allowAnimations) {
            // Streak comes from WordStats.getStreakDisplay(w.getBoostCount()) in both branches;
            // only here is it animated.
            animateStreak(androidx.constraintlayout.widget.WordStats.getStreakDisplay(w.getBoostCount()));
            if (score.getValue() != null) {
                if (score.getValue() != 0) {
                    ValueAnimator mAnimator = new ValueAnimator();
                    mAnimator.setObjectValues(score.getValue(), scoreValue);
                    mAnimator.setDuration(500);
                    // ScoreUpdateListener posts each frame to score over 500 ms, from the old
                    // value to scoreValue.
                    mAnimator.addUpdateListener(new ScoreUpdateListener(this));
                    mAnimator.start();
                } else {
                    score.setValue(scoreValue);
                }
            } else {
                score.setValue(scoreValue);
            }
        } else {
            streak.setValue(androidx.constraintlayout.widget.WordStats.getStreakDisplay(w.getBoostCount()));
            score.setValue(scoreValue);
        }
    }

    /**
     * Starts a new round with no wrong letters, empty text, a new Puzzle and status 1, then
     * reloads values and saves; isFast is passed on as allowAnimations.
     */
    public final void reset(boolean isFast) {
        chances.setValue(0);
        displayText.setValue("");
        gameState.setValue(new Puzzle());
        status.setValue(1);
        // Session count 1 reveals the first letter and takes the category from the puzzle's
        // hintCount, 2 reveals the letter with the default category, and any other count sets only
        // the default category.
        switch (w.getSessionCount()) {
            case 1:
                category.setValue(com.google.android.exoplayer2.drm.Categories.getTitleAndDescription(gameState.getValue().hintCount));
                gameState.getValue().revealFirstLetter();
                // Setting the same object again notifies observers of the in-place reveal.
                gameState.setValue(gameState.getValue());
                break;
            case 2:
                gameState.getValue().revealFirstLetter();
                gameState.setValue(gameState.getValue());
                category.setValue(new Integer[]{R.string.cat00_title, 0});
                break;
            default:
                category.setValue(new Integer[]{R.string.cat00_title, 0});
                break;
        }
        refreshValues(isFast);
        save();
    }

    /**
     * Needs status, gameState, displayText and category all set. category[1] is stored
     * only as a non-zero flag, from which the constructor rebuilds the pair.
     */
    public final void save() {
        Gson gson = new Gson();
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.vm_PBVM_001", status.getValue());
        EvlezoApp.getInstance().getPrefsManager().putString("csh.vm_PBVM_002", gson.toJson(gameState.getValue()));
        EvlezoApp.getInstance().getPrefsManager().putString("csh.vm_PBVM_003", displayText.getValue());
        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.vm_PBVM_004", category.getValue()[1] != 0);

        // For status 3 the value under csh.vm_PBVM_005 is written only when none or 0 is stored,
        // so the first one is kept; any other status removes it, so a restore finds it only for
        // status 3.
        if (status.getValue() == 3) {
            if (EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_PBVM_005", 0) == 0) {
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.vm_PBVM_005", androidx.constraintlayout.widget.WordStats.getStreakDisplay(w.getBoostCount())[2]);
            }
        } else {
            EvlezoApp.getInstance().getPrefsManager().remove("csh.vm_PBVM_005");
        }
    }
}
