package app.sunrise.location;

import java.math.BigDecimal;

/**
 * The position of the sun expressed as a zenith angle,
 * otherwise known as the angle between the sun and the
 * vector perpendicular to earth's surface.
 */
public class Zenith {

    public static final Zenith ASTRONOMICAL = new Zenith(108);
    public static final Zenith NAUTICAL = new Zenith(102);
    public static final Zenith CIVIL = new Zenith(96);
    /**
     * 90° plus about 50 arc minutes for refraction and the sun's radius, the usual definition of
     * sunrise and sunset.
     */
    public static final Zenith OFFICIAL = new Zenith(90.8333);

    private final BigDecimal degrees;

    /**
     * @param degrees the zenith angle in degrees
     */
    public Zenith(double degrees) {
        // valueOf keeps the double's short decimal form, so 90.8333 is stored as written rather
        // than as its binary expansion.
        this.degrees = BigDecimal.valueOf(degrees);
    }

    public BigDecimal getDegrees() {
        return degrees;
    }
}
