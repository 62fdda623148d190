/*
 * Wins a word with stats raised to 100 wins, which makes reporting available. It then opens the
 * report panel, picks issue 4 and category 7, and sends the report. reports() fetches, over HTTP,
 * the JSON list of reports GameServer has received and parses it with Gson. The test counts the
 * reports before sending and waits for the list to grow, so reports left by other tests don't
 * disturb it.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.constraintlayout.widget.WordStats;

import ar.com.evlezo.ahorcado.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.ui.PlayboardFragment;
import com.valtetor.wsstub.GameServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Reporting a word after the game: the report reaches the game server. */
public class ReportWordTest extends AppTest {

    @Test
    public void aReportedWordReachesTheServerWithItsIssueAndCategory() {
        MainActivity activity = startToMainMenu();
        WordStats.putStats(1, new int[]{100, 100, 0, 0, 0}); // a player with 100 words won may report words
        PlayboardFragment board = openBoard(activity);
        String word = "";
        // Builds the word from the puzzle's letters before the win, to compare with what the
        // server receives.
        for (Letter letter : board.gameViewModel.gameState.getValue().letters) word += letter.letter;
        tap(board, letters(board, true));

        View view = board.getView();
        view.findViewById(R.id.playboard_ivBtnReportWord).performClick();
        view.findViewById(R.id.playboard_tvReportWord_issue4).performClick();
        // The category is found by its tag "7", the value the report must carry.
        view.findViewWithTag("7").performClick();
        int before = reports().size();
        view.findViewById(R.id.playboard_reportWordCategory_btnReport).performClick();
        waitUntil(() -> reports().size() > before);

        // The new report sits at index before, the first one past those already there.
        Map<?, ?> report = reports().get(before);
        assertEquals(word, report.get("word"));
        // Gson reads JSON numbers into a raw Map as Double, hence 4.0 and 7.0.
        assertEquals(4.0, report.get("issue"));
        assertEquals(7.0, report.get("category"));
    }

    /** The word reports that the server stand-in has received, asked over HTTP. */
    static List<Map<?, ?>> reports() {
        // Each call asks GameServer.start() for the port to reach.
        try (Reader in = new InputStreamReader(new URL("http://127.0.0.1:" + GameServer.start().port() + "/reports").openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, new TypeToken<List<Map<?, ?>>>() { }.getType());
        } catch (IOException e) {
            // Wraps the checked exception so the helper can be called from lambdas and tests
            // without a throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
