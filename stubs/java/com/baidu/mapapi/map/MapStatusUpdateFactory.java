/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer no registry here serves: see MapView. Makes camera moves. */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
