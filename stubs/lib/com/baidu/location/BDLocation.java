// Stand-in for com.baidu.location.BDLocation (not served): one location fix as LocationClient
// reports it (bd09ll latitude/longitude, city, accuracy radius in metres, fix type).
package com.baidu.location;

public class BDLocation {

    /** Fix from the network. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private String city;
    private float radius;
    private int locType = TypeNetWorkLocation;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " " + city + "}";
    }
}
