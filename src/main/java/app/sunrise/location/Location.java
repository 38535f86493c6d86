package app.sunrise.location;

import java.math.BigDecimal;

/**
 * Represents a geographical location.
 */
public class Location {

    private BigDecimal latitude;
    private BigDecimal longitude;

    /**
     * Constructor for the Location class
     *
     * @param latitude  set latitude
     * @param longitude set longitude
     */
    public Location(String latitude, String longitude) {
        // new BigDecimal throws NumberFormatException for non-numeric text and
        // NullPointerException for null; valid input keeps its exact decimal digits.
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    /**
     * Method to get latitude
     *
     * @return latitude
     */
    public BigDecimal getLatitude() {
        return latitude;
    }

    /**
     * Method to get longitude
     *
     * @return longitude
     */
    public BigDecimal getLongitude() {
        return longitude;
    }
}
