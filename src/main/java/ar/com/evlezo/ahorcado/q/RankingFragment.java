package ar.com.evlezo.ahorcado.q;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.ui.DialogHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Headless task fragment (tag "TFwsSWR"): asks the web service for the world ranking around the
 * player and leaves it in EvlezoApp's DialogHandler (state 0) for FBRanking. Result 200, or a
 * negative WebService result.
 */
public class RankingFragment extends Fragment {

	public static final int RESULT_OK = 200;

	private WebService.Task task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		task = new WebService.Task(this, WebService.WS_RANKING) {
			@Override
			int work() throws WebService.WebServiceException {
				Map<String, String> params = WebService.params("wr");
				params.put("u", EvlezoApp.getAppConfig().getUserId());
				params.put("n", EvlezoApp.getAppConfig().getUserName());
				params.put("s", String.valueOf(EvlezoApp.getAppConfig().getMaxScore()));
				JSONObject body = WebService.call(true, params).optJSONObject("B");
				try {
					// "r" holds the top three, then the rows around the player; "wt" is the rank of the last row.
					JSONArray rows = body.getJSONArray("r");
					DialogHandler ranking = new DialogHandler();
					ranking.result = new DialogHandler.Result();
					ranking.result.userId = body.getString("u");
					ranking.result.entries = new DialogHandler.Entry[rows.length()];
					for (int i = 0; i < rows.length(); i++) {
						JSONObject row = rows.getJSONObject(i);
						DialogHandler.Entry entry = new DialogHandler.Entry();
						entry.userId = row.getString("u");
						entry.name = row.getString("n");
						entry.score = row.getString("s");
						ranking.result.entries[i] = entry;
					}
					ranking.state = 0;
					EvlezoApp.getAppConfig().setWorldTotal(body.getInt("wt"));
					EvlezoApp.setDialogHandler(ranking);
				} catch (Exception e) {
					throw new WebService.WebServiceException(WebService.RESULT_REFUSED, String.valueOf(e.getMessage()));
				}
				return RESULT_OK;
			}
		};
		task.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		task.cancel();
	}
}
