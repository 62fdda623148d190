/*
 * Sets difficulty 3 in the options dialog's KeyboardViewModel when clicked.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

public final class HardDifficultyClickListener implements View.OnClickListener
{
	public final GameOptionsDialog owner;

	@Override
	public void onClick(View view)
	{
		owner.viewModel.setDifficulty(3);
	}

	public HardDifficultyClickListener(GameOptionsDialog owner)
	{
		this.owner = owner;
	}
}
