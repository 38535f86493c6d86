// Stand-in for the engine's global: application, graphics, input, files and GL, set by the backend.
package c.a.a;

public class g_2 {
    public static App a;
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static GL g;
    public static GL h;
}
