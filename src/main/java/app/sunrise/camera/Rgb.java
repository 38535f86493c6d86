/*
 * Holds mutable red, green and blue floats. An inner accessor reads and writes them by tween type
 * number, always acting on its target argument, though as a non-static class it still needs an
 * enclosing Rgb to exist.
 */
package app.sunrise.camera;

import b.a.j;

public class Rgb {
    private float red;
    private float green;
    private float blue;

    public float getRed() {
        return red;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public float getGreen() {
        return green;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public float getBlue() {
        return blue;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    /** Tween types: 1 = red, 2 = green, 3 = blue, 4 = red and green, 5 = red, green and blue */
    public class RgbAccessor implements j<Rgb> {

        @Override
        public int a(Rgb target, int tweenType, float[] returnValues) {
            switch (tweenType) {
                case 1:
                    returnValues[0] = target.getRed();
                    return 1;
                case 2:
                    returnValues[0] = target.getGreen();
                    return 1;
                case 3:
                    returnValues[0] = target.getBlue();
                    return 1;
                case 4:
                    returnValues[0] = target.getRed();
                    returnValues[1] = target.getGreen();
                    return 2;
                case 5:
                    returnValues[0] = target.getRed();
                    returnValues[1] = target.getGreen();
                    returnValues[2] = target.getBlue();
                    return 3;
                default:
                    return -1;
            }

        }

        @Override
        public void b(Rgb target, int tweenType, float[] newValues) {
            switch (tweenType) {
                case 1:
                    target.setRed(newValues[0]);
                    break;
                case 2:
                    target.setGreen(newValues[0]);
                    break;
                case 3:
                    target.setBlue(newValues[0]);
                    break;
                case 4:
                    target.setRed(newValues[0]);
                    target.setGreen(newValues[1]);
                    break;
                case 5:
                    target.setRed(newValues[0]);
                    target.setGreen(newValues[1]);
                    target.setBlue(newValues[2]);
                    break;
            }
        }

    }
}
