package ar.com.evlezo.ahorcado;

/**
 * The player as Facebook knows them: id and name (kept by EvlezoApp) and the score posted to the
 * Facebook scores.
 */
public class User {

	public String getFacebookId() {
		return EvlezoApp.getFacebookId();
	}

	public void setFacebookId(String facebookId) {
		EvlezoApp.setFacebookId(facebookId);
	}

	public String getFacebookName() {
		return EvlezoApp.getFacebookName();
	}

	public void setFacebookName(String facebookName) {
		EvlezoApp.setFacebookName(facebookName);
	}

	/** The best score, the one the rankings show. */
	public int getScore() {
		return EvlezoApp.getAppConfig().getMaxScore();
	}
}
