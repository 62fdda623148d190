package ar.com.evlezo.ahorcado.gui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;

import common.data.util.Converter;

/**
 * The end-of-round panel of a challenge: the round, and each player's name, points and words
 * (from the arguments that the game screen gives). While rounds are left, "next word" starts the
 * next round (in a challenge with the players' own words, with the word typed here for the other
 * player); "close" ends the challenge. While it shows, the game screen behind it is blocked.
 */
public class FinDesafioFragment extends Fragment {
    private FinDesafioListener listener;

    public interface FinDesafioListener {
        /** exit: the challenge ends; otherwise the next round starts with nextWord (null: a word of the table). */
        void onRoundResult(boolean exit, String nextWord);

        void showBlockScreen();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FinDesafioListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fin_desafio, container, false);
        Bundle args = getArguments();
        final boolean ownWords = ((PantallaJuego) requireActivity()).getPartida().getGameType() == 3;
        boolean finished = args.getInt("round") >= args.getInt("totalRounds");
        ((TextView) view.findViewById(R.id.finDesafio_tv_ronda)).setText(getString(R.string.old_round, args.getInt("round"), args.getInt("totalRounds")));
        showPlayer(view, R.id.finDesafio_tv_J1, args.getString("nombreJ1"), args.getString("scoreJ1"), args.getString("wordlistJ1"));
        showPlayer(view, R.id.finDesafio_tv_J2, args.getString("nombreJ2"), args.getString("scoreJ2"), args.getString("wordlistJ2"));
        final EditText nextWord = view.findViewById(R.id.finDesafio_et_palabra);
        nextWord.setVisibility(ownWords && !finished ? View.VISIBLE : View.GONE);
        View next = view.findViewById(R.id.finDesafio_btnSiguiente);
        next.setVisibility(finished ? View.GONE : View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ownWords && TextUtils.isEmpty(nextWord.getText().toString().trim())) {
                    nextWord.setError(getString(R.string.old_next_word_hint));
                    return;
                }
                EvlezoApp.playClickSound();
                listener.onRoundResult(false, ownWords ? nextWord.getText().toString() : null);
            }
        });
        view.findViewById(R.id.finDesafio_btnSalir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvlezoApp.playClickSound();
                listener.onRoundResult(true, null);
            }
        });
        return view;
    }

    private void showPlayer(View view, int textId, String name, String scores, String words) {
        int points = 0;
        for (String score : Converter.split(scores)) {
            points += Integer.parseInt(score);
        }
        String text = name + ": " + EvlezoApp.formatNumber(points) + "\n" + TextUtils.join(", ", Converter.split(words));
        ((TextView) view.findViewById(textId)).setText(text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listener.showBlockScreen();
    }
}
