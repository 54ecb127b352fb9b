// Stand-in for the Baidu location SDK's BDLocation: one location fix with its address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final Address address;
    private final String time;

    public BDLocation(double latitude, double longitude, Address address, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.time = time;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public Address getAddress() { return address; }
    public String getAddrStr() { return address.address; }
    public String getProvince() { return address.province; }
    public String getCity() { return address.city; }
    public String getDistrict() { return address.district; }
    public String getStreet() { return address.street; }
    public String getStreetNumber() { return address.streetNumber; }
    public String getTime() { return time; }
    /**
     * Always the network type 161; the Baidu SDK gives a type that matches how the fix was
     * obtained, including GPS and error types.
     */
    public int getLocType() { return TypeNetWorkLocation; }
}
