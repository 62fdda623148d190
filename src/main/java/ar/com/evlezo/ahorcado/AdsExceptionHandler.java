package ar.com.evlezo.ahorcado;

/**
 * Stands before the handler that AdsManager found installed: an uncaught exception thrown from the
 * ads SDK's code is reported and dropped, so a failing banner does not end the app; any other
 * exception goes on to that handler.
 */
public class AdsExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final AdsManager fragment;
	private final Thread.UncaughtExceptionHandler previous;

	public AdsExceptionHandler(AdsManager fragment, Thread.UncaughtExceptionHandler previous) {
		this.fragment = fragment;
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		for (StackTraceElement element : error.getStackTrace()) {
			if (element.getClassName().startsWith("com.google.android.gms.ads")) {
				EvlezoApp.reportErrorWithContext(error, "Ads: " + fragment.getClass().getSimpleName());
				return;
			}
		}
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}
}
