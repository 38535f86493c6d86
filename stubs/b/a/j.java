// Stand-in for the tween library's accessor: reads and writes a target's values by tween type.
package b.a;

public interface j<T> {
    /** Writes the values of tweenType into returnValues and returns how many. */
    int a(T target, int tweenType, float[] returnValues);

    /** Sets the values of tweenType from newValues. */
    void b(T target, int tweenType, float[] newValues);
}
