// Stand-in for the engine's preferences: SharedPreferences with put* staged until flush().
package c.a.a;

import android.content.SharedPreferences;

public class o {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public o(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public o putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public o putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    /** Commits the staged edits. */
    public void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }
}
