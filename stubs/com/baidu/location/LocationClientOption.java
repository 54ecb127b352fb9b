// Stand-in for the Baidu location SDK's LocationClientOption: the request settings (kept, not acted on).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    /**
     * coorType is only stored; fixes come out in the same coordinates whatever type is set.
     */
    private String coorType = "bd09ll";
    private int scanSpan;
    private boolean needAddress;
    private boolean openGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setCoorType(String type) { coorType = type; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int span) { scanSpan = span; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public boolean isNeedAddress() { return needAddress; }
    public void setOpenGps(boolean open) { openGps = open; }
    public boolean isOpenGps() { return openGps; }
}
