package ar.com.evlezo.ahorcado.gui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.Partida;
import ar.com.evlezo.ahorcado.R;

/**
 * The end-of-game panel of an adventure: won or lost, the word and the points won. Its "next word"
 * button calls the game screen's dummy_onClick (set in the layout); "close" ends the adventure.
 * While it shows, the game screen behind it is blocked.
 */
public class FinPartidaFragment extends Fragment {
    private FinPartidaListener listener;

    public interface FinPartidaListener {
        /** exit: the player leaves; otherwise the next word starts. */
        void onGameResult(boolean exit);

        void showBlock();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FinPartidaListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fin_partida, container, false);
        Partida game = ((PantallaJuego) requireActivity()).getPartida();
        ((TextView) view.findViewById(R.id.finPartida_tv_resultado)).setText(game.getState() == Partida.WON ? R.string.lbl_won : R.string.lbl_lost);
        ((TextView) view.findViewById(R.id.finPartida_tv_palabra)).setText(game.getWordToGuess());
        ((TextView) view.findViewById(R.id.finPartida_tv_puntos)).setText(getString(R.string.old_game_points, EvlezoApp.formatNumber(game.getPoints())));
        view.findViewById(R.id.finPartida_btnSalir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvlezoApp.playClickSound();
                listener.onGameResult(true);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listener.showBlock();
    }
}
