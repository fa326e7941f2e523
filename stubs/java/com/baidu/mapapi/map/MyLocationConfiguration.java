/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer no registry here serves: see MapView. How the device's position is shown. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /** The map always follows the device and shows its heading. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        FOLLOWING
    }
}
