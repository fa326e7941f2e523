/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer no registry here serves: see MapView. Something drawn on the map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
