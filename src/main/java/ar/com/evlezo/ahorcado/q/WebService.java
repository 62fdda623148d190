package ar.com.evlezo.ahorcado.q;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the old web service. Calls that carry no player data (the handshake) go to
 * URL_EVLEZO_SERVICE_NP, the others to URL_EVLEZO_SERVICE. A reply is {"ec": code, "H": header,
 * "B": body}; "ec" 0 is success.
 */
public class WebService {

	/** Callbacks of the task fragments, run on the UI thread. */
	public interface WebServiceListener {
		void onSyncStarted();
		/** resultCode: > 0 done (see the fragments), -2 no network, -3 no answer, -4 refused or unreadable reply. */
		void onSyncFinished(int resultCode, int ws, String tag);
		void onSyncCancelled();
	}

	public static final int WS_SYNC = 1;
	public static final int WS_RANKING = 2;

	public static final int RESULT_OFFLINE = -2;
	public static final int RESULT_NO_ANSWER = -3;
	public static final int RESULT_REFUSED = -4;

	/** A call that did not succeed; code is one of the negative results. */
	public static class WebServiceException extends Exception {
		public final int code;

		public WebServiceException(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static Map<String, String> params(String action) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", action);
		params.put("i", EvlezoApp.getAppId());
		params.put("v", String.valueOf(EvlezoApp.getVersionCode()));
		return params;
	}

	/**
	 * Posts the form and returns the whole reply. Blocking: call it off the UI thread.
	 */
	public static JSONObject call(boolean playerData, Map<String, String> params) throws WebServiceException {
		if (!EvlezoApp.isNetworkAvailable()) throw new WebServiceException(RESULT_OFFLINE, "offline");
		String url = EvlezoApp.getAppContext().getString(playerData ? R.string.URL_EVLEZO_SERVICE : R.string.URL_EVLEZO_SERVICE_NP);
		String text;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new WebServiceException(RESULT_NO_ANSWER, "HTTP " + connection.getResponseCode());
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
				in.close();
				text = buffer.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (WebServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new WebServiceException(RESULT_NO_ANSWER, String.valueOf(e.getMessage()));
		}
		try {
			JSONObject reply = new JSONObject(text);
			int code = reply.getInt("ec");
			if (code != 0) throw new WebServiceException(RESULT_REFUSED, "ec " + code);
			return reply;
		} catch (WebServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new WebServiceException(RESULT_REFUSED, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Runs a call of a task fragment on a thread of its own and reports the result to the host
	 * activity on the UI thread, unless the fragment was removed meanwhile.
	 */
	abstract static class Task implements Runnable {
		private final Fragment fragment;
		private final int ws;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private volatile boolean done;

		Task(Fragment fragment, int ws) {
			this.fragment = fragment;
			this.ws = ws;
		}

		/** The work, off the UI thread; returns the result code. */
		abstract int work() throws WebServiceException;

		void start() {
			WebServiceListener listener = listener();
			if (listener != null) listener.onSyncStarted();
			new Thread(this, "ws-" + fragment.getTag()).start();
		}

		/** The fragment goes before the call ends: its result is dropped and the host told. */
		void cancel() {
			if (done) return;
			done = true;
			WebServiceListener listener = listener();
			if (listener != null && !fragment.getActivity().isFinishing()) listener.onSyncCancelled();
		}

		WebServiceListener listener() {
			return fragment.getActivity() instanceof WebServiceListener ? (WebServiceListener) fragment.getActivity() : null;
		}

		@Override
		public void run() {
			int code;
			try {
				code = work();
			} catch (WebServiceException e) {
				code = e.code;
			} catch (Exception e) {
				EvlezoApp.logException(e);
				code = RESULT_REFUSED;
			}
			final int result = code;
			handler.post(new Runnable() {
				@Override
				public void run() {
					WebServiceListener listener = listener();
					if (done || listener == null || !fragment.isAdded()) return;
					done = true;
					listener.onSyncFinished(result, ws, fragment.getTag());
				}
			});
		}
	}
}
