package analytics;

/**
 * Analytics entry point of the own-games promotion.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event) {
        com.facebook.internal.security.Analytics.logEvent(event);
    }
}
