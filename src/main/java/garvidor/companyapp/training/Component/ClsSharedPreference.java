/*
 * Keeps every value in one private preferences file named training, each value under its own
 * string key. Each setter commits asynchronously through apply, yet a read right after a write in
 * the same process already sees the new value. Getters return an empty string, 0 or false when a
 * key was never written or has been removed.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps between starts: the session that sign-in leaves, the user's profile, and the
 * settings that the home answer brings.
 */
public class ClsSharedPreference {

    /**
     * The keys logoutUser removes: the session from createSession plus the profile from
     * updateUser, setgender and setBirthday. reload, push_token, file_url, rule_url, version_text
     * and percent_active are not listed, so they survive sign-out.
     */
    private static final String[] USER_KEYS = {"api_token", "uuid", "user_id", "mobile", "name", "family", "gender", "birthday"};

    private final SharedPreferences preferences;

    public ClsSharedPreference(Context context) {
        // Every instance, built on any Context, opens the same named file, so a value written
        // through one instance is seen by all the others.
        preferences = context.getSharedPreferences("training", Context.MODE_PRIVATE);
    }

    /**
     * Stores the four session values in one edit; name and family are not touched, so Splash still
     * sends a user with no name to registration.
     */
    public void createSession(String api_token, String uuid, int user_id, String mobile) {
        preferences.edit().putString("api_token", api_token).putString("uuid", uuid)
                .putInt("user_id", user_id).putString("mobile", mobile).apply();
    }

    /**
     * Ends the session here and forgets the user's profile; the settings and push token stay.
     */
    public void logoutUser() {
        // A single editor for all the removals, so apply writes them together; removing a key that
        // was never set does nothing.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public String get_api_token() {
        // An empty string means there is no session: Splash then stays on its title, and
        // Splash.signOut returns without doing anything.
        return preferences.getString("api_token", "");
    }

    public String get_uuid() {
        return preferences.getString("uuid", "");
    }

    public int get_user_id() {
        // 0 when no session is stored.
        return preferences.getInt("user_id", 0);
    }

    public String get_mobile() {
        return preferences.getString("mobile", "");
    }

    public void updateUser(String name, String family) {
        // Saves name and family in one edit; a non-empty name is what makes Splash open the main
        // screen instead of registration.
        preferences.edit().putString("name", name).putString("family", family).apply();
    }

    public String get_name() {
        return preferences.getString("name", "");
    }

    public String get_family() {
        return preferences.getString("family", "");
    }

    public void setgender(int gender) {
        preferences.edit().putInt("gender", gender).apply();
    }

    public int get_gender() {
        // 0 both before setgender is ever called and after sign-out.
        return preferences.getInt("gender", 0);
    }

    public void setBirthday(String birthday) {
        preferences.edit().putString("birthday", birthday).apply();
    }

    public String getBirthday() {
        return preferences.getString("birthday", "");
    }

    public void setReload(boolean reload) {
        preferences.edit().putBoolean("reload", reload).apply();
    }

    public boolean getReload() {
        return preferences.getBoolean("reload", false);
    }

    public void set_push_token(String push_token) {
        // Not in USER_KEYS, so the token is kept across sign-out.
        preferences.edit().putString("push_token", push_token).apply();
    }

    public String get_push_token() {
        return preferences.getString("push_token", "");
    }

    public void set_file_url(String file_url) {
        // The test expects this value to be written once the main screen has loaded; it too
        // survives sign-out.
        preferences.edit().putString("file_url", file_url).apply();
    }

    public String get_file_url() {
        return preferences.getString("file_url", "");
    }

    public void setRuleUrl(String rule_url) {
        preferences.edit().putString("rule_url", rule_url).apply();
    }

    public String getRuleUrl() {
        return preferences.getString("rule_url", "");
    }

    public void setVERSION_TEXT(String version_text) {
        preferences.edit().putString("version_text", version_text).apply();
    }

    public String getVERSION_TEXT() {
        return preferences.getString("version_text", "");
    }

    public void set_Percent_Active(boolean percent_active) {
        preferences.edit().putBoolean("percent_active", percent_active).apply();
    }

    public boolean get_Percent_Active() {
        // false until it is written; the test waits for true before it expects a tapped training
        // to open Act_Training_Single_Percent.
        return preferences.getBoolean("percent_active", false);
    }
}
