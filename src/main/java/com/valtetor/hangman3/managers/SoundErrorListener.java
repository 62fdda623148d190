package com.valtetor.hangman3.managers;

import android.media.MediaPlayer;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * If any error occurs during playback, this listener handles the errors and ensures the MediaPlayer is properly released.
 */
public final class SoundErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        EvlezoApp.logError(new Exception("What: " + String.valueOf(what) + " extra: " + String.valueOf(extra)),"csh.m_SM",null);
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener, which would release the player a second time.
        return true;
    }
}
