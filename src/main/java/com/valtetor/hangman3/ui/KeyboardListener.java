/*
 * Connects KeyboardView callbacks to the playboard fragment it is built with, and stores only that
 * owner.
 */
package com.valtetor.hangman3.ui;

import com.valtetor.hangman3.ui.components.KeyboardView;

public final class KeyboardListener implements KeyboardView.KeyboardCallbacks
{
	public final PlayboardFragment owner;

	public KeyboardListener(PlayboardFragment owner)
	{
		this.owner = owner;
	}
}
