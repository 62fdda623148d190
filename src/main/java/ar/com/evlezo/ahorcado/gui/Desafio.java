/*
 * Builds in code a form with two name fields and three difficulty buttons. A tap on a button hands
 * the trimmed names to the shared challenge state, opens PantallaJuego with the game language, the
 * difficulty and game type 2 in its extras, and then closes this form.
 */
package ar.com.evlezo.ahorcado.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;

/**
 * Sets up a challenge between two players on this device: their names (the first one defaults to
 * the Facebook name) and the difficulty, then starts it in PantallaJuego as game type 2.
 */
public class Desafio extends FragmentActivity {

	public static final int GAME_TYPE_CHALLENGE = 2;

	private EditText nameJ1;
	private EditText nameJ2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		nameJ1 = new EditText(this);
		nameJ1.setHint(getString(R.string.lbl_player_n, 1));
		String facebookName = EvlezoApp.getFacebookName();
		if (facebookName != null) nameJ1.setText(facebookName);
		layout.addView(nameJ1);
		nameJ2 = new EditText(this);
		nameJ2.setHint(getString(R.string.lbl_player_n, 2));
		layout.addView(nameJ2);
		int[] labels = {R.string.lbl_easy, R.string.lbl_normal, R.string.lbl_hard};
		for (int i = 0; i < labels.length; i++) {
			// The difficulty is i + 1, so the buttons give 1 easy, 2 normal and 3 hard; the final
			// copy lets each listener keep its own value.
			final int difficulty = i + 1;
			Button button = new Button(this);
			button.setText(labels[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EvlezoApp.playClickSound();
					start(difficulty);
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
	}

	/** A name left empty becomes "Player 1" / "Player 2". */
	private void start(int difficulty) {
		String j1 = nameJ1.getText().toString().trim();
		String j2 = nameJ2.getText().toString().trim();
		// The names go to the shared challenge state before the intent starts, since the intent
		// carries only the language, difficulty and game type.
		EvlezoApp.getDesafioState().startChallenge(j1.length() > 0 ? j1 : getString(R.string.lbl_player_n, 1),
				j2.length() > 0 ? j2 : getString(R.string.lbl_player_n, 2));
		Intent intent = new Intent(this, PantallaJuego.class);
		intent.putExtra("idiomaID", EvlezoApp.getLanguageManager().getGameId());
		intent.putExtra("dificultad", difficulty);
		intent.putExtra("tipoPartida", GAME_TYPE_CHALLENGE);
		startActivity(intent);
		// finish() closes this form, so Back from the game screen does not return to it.
		finish();
	}
}
