/* Stand-in for the Kakao vector map SDK's CameraUpdate (SDK not on any registry): a camera centre and optional zoom. */
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public final class CameraUpdate {
    private final LatLng position;
    private final int zoomLevel;

    CameraUpdate(LatLng position, int zoomLevel) {
        this.position = position;
        this.zoomLevel = zoomLevel;
    }

    public LatLng getPosition() {
        return position;
    }

    /** -1 keeps the current zoom. */
    public int getZoomLevel() {
        return zoomLevel;
    }
}
