/*
 * Plays short sounds from raw resources when sound is on, creating a fresh MediaPlayer for each
 * call; SoundCompletionListener or SoundErrorListener releases it when playback ends or fails.
 * Whether sound is on is read once from the preference csh.m_SM_001 and cached in a static field.
 */
package com.valtetor.hangman3.managers;

import android.content.Context;
import android.media.MediaPlayer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class SoundPlayer {
    public Context context;
    /**
     * null means not yet read; once set, the value is shared by all instances and is not read from
     * preferences again unless reset to null. If the preference store is missing, false is cached.
     */
    public static Boolean soundEnabled = null;
    public SoundPlayer(Context context) {
        this.context = context;
    }
    public final boolean isSoundEnabled(){
        if (soundEnabled == null){
            if (EvlezoApp.getInstance().getPrefsManager()!=null)
                soundEnabled = EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_SM_001", true);
            else
                soundEnabled = Boolean.FALSE;
        }
        return soundEnabled;
    }

    /*The method checks if the sound is enabled in the config and handles the MediaPlayer lifecycle*/
    public final void playSound(int resourceId){
        if (isSoundEnabled()) {
            try {
                // MediaPlayer.create returns null when the resource cannot be prepared; the
                // NullPointerException that follows is caught and logged, so that sound is simply
                // skipped.
                MediaPlayer mediaPlayer = MediaPlayer.create(context, resourceId);
                mediaPlayer.setOnCompletionListener(new SoundCompletionListener());
                mediaPlayer.setOnErrorListener(new SoundErrorListener());
                mediaPlayer.start();
            } catch (Exception e) {
                EvlezoApp.logError(e,"csh.m_SM",null);
            }
        }
    }

    public final void playClickSound() {
        playSound(R.raw.sfx_click);
    }

    public final void playHintSound() {
        playSound(R.raw.sfx_hint);
    }

}
