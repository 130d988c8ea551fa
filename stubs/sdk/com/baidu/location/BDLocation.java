// Stand-in for the location SDK's BDLocation (the real jar is on no public registry).
// Holds one position: latitude, longitude and city name, as the stand-in LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;

    public BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    /** Parses "lat,lng,city" (the form of the "stub.location" setting); null when absent or malformed. */
    public static BDLocation parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",", 3);
        if (parts.length < 2) {
            return null;
        }
        try {
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts.length > 2 ? parts[2].trim() : null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
