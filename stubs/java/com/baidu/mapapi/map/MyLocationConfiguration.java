/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer no registry here serves: see MapView. How the device's position is shown. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode locationMode;
    final boolean enableDirection;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
