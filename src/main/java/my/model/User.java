/*
 * Plain holder for a reader: one e-mail and two string-to-string maps, one for profile details and
 * one for preferences. Both maps start empty, so the getters return null only after a setter
 * stores null. The getters hand out the live maps, so changing a returned map changes the user.
 */
package my.model;

import java.util.HashMap;

/**
 * A reader of the paper: e-mail, profile details and preferences.
 */
public class User {

	private String email;

	private HashMap<String, String> userInfo = new HashMap<String, String>();

	private HashMap<String, String> preferences = new HashMap<String, String>();

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public HashMap<String, String> getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(HashMap<String, String> userInfo) {
		this.userInfo = userInfo;
	}

	public HashMap<String, String> getPreferences() {
		return preferences;
	}

	public void setPreferences(HashMap<String, String> preferences) {
		this.preferences = preferences;
	}

	@Override
	public String toString() {
		return "User [email=" + email + ", userInfo=" + userInfo + ", preferences=" + preferences + "]";
	}
}
