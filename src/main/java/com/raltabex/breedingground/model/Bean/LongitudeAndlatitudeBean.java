package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

/**
 * One stored boundary point. The server keeps the latitude under "longitude" and the longitude
 * under "latitude", as the screen sends them.
 */
public class LongitudeAndlatitudeBean implements Serializable {
    private String longitude;
    private String latitude;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
