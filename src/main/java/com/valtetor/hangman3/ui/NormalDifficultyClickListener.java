/*
 * Sets difficulty 2 in the options dialog's KeyboardViewModel when clicked.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

public final class NormalDifficultyClickListener implements View.OnClickListener
{
	public final GameOptionsDialog owner;

	@Override
	public void onClick(View view)
	{
		owner.viewModel.setDifficulty(2);
	}

	public NormalDifficultyClickListener(GameOptionsDialog owner)
	{
		this.owner = owner;
	}
}
