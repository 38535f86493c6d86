// Stand-in for the engine's input processor: receives the wallpaper's touches.
package c.a.a;

public interface k {
    boolean touchDown(int x, int y, int pointer, int button);

    boolean touchDragged(int x, int y, int pointer);

    boolean touchUp(int x, int y, int pointer, int button);
}
