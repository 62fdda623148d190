package com.valtetor.hangman3.managers;

import android.media.MediaPlayer;

/**
 * When the MediaPlayer finishes reproducing the sound, this listener is notified in order to release resources.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Frees the player created for a single sound. It must not be reused afterwards.
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
