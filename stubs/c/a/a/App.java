// Stand-in for the engine's application object: logging and preferences (g_2.a).
package c.a.a;

import android.content.Context;

public class App {
    private final Context context;

    public App(Context context) {
        this.context = context;
    }

    public void log(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    /** The context's SharedPreferences of that name. */
    public o getPreferences(String name) {
        return new o(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
