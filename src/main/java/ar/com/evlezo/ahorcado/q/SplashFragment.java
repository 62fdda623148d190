package ar.com.evlezo.ahorcado.q;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.EvlezoApp;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

/**
 * Headless task fragment (tag "TFwsSU"): the handshake with the web service and, for a player
 * logged in to Facebook, the sync of the score. Results: 100 done, 2 a newer version is out,
 * 3 the game moved to another package (newPackage), or a negative WebService result.
 */
public class SplashFragment extends Fragment {

	public static final int RESULT_OK = 100;
	public static final int RESULT_NEW_VERSION = 2;
	public static final int RESULT_NEW_PACKAGE = 3;

	/** The package that the last handshake named when it differs from this app's. */
	public static String newPackage;

	private WebService.Task task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		task = new WebService.Task(this, WebService.WS_SYNC) {
			@Override
			int work() throws WebService.WebServiceException {
				return sync();
			}
		};
		task.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		task.cancel();
	}

	static int sync() throws WebService.WebServiceException {
		JSONObject header = WebService.call(false, WebService.params("hs")).optJSONObject("H");
		if (header == null) throw new WebService.WebServiceException(WebService.RESULT_REFUSED, "no header");
		// The server's clock times the daily prize ("sp15"), so a device clock set ahead gains nothing.
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss");
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			EvlezoApp.setLongPref("sp15", format.parse(header.getString("sd") + " " + header.getString("st")).getTime());
		} catch (Exception e) {
			EvlezoApp.logException(e);
		}
		String npn = header.optString("npn", "");
		if (npn.length() > 0 && !npn.equals(EvlezoApp.getAppPackage())) {
			newPackage = npn;
			return RESULT_NEW_PACKAGE;
		}
		if (header.optInt("vc", 0) > EvlezoApp.getVersionCode()) return RESULT_NEW_VERSION;
		if (EvlezoApp.isFacebookLoggedIn() && EvlezoApp.getAppUser().getFacebookId() != null) {
			Map<String, String> params = WebService.params("su");
			params.put("u", EvlezoApp.getAppUser().getFacebookId());
			params.put("n", EvlezoApp.getAppUser().getFacebookName());
			params.put("s", String.valueOf(EvlezoApp.getAppUser().getScore()));
			WebService.call(true, params);
		}
		return RESULT_OK;
	}
}
