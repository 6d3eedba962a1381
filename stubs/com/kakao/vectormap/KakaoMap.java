/* Stand-in for the Kakao vector map SDK's KakaoMap (SDK not on any registry): keeps the camera and labels its MapView draws. */
package com.kakao.vectormap;

import com.kakao.vectormap.camera.CameraUpdate;
import com.kakao.vectormap.label.LabelManager;

public final class KakaoMap {
    private final MapView mapView;
    private final LabelManager labelManager;
    LatLng cameraPosition;
    final int zoomLevel;

    KakaoMap(MapView mapView, LatLng position, int zoomLevel) {
        this.mapView = mapView;
        this.cameraPosition = position == null ? LatLng.from(0.0, 0.0) : position;
        this.zoomLevel = zoomLevel;
        this.labelManager = new LabelManager(mapView.getSurfaceView());
    }

    public LabelManager getLabelManager() {
        return labelManager;
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        cameraPosition = cameraUpdate.position;
        mapView.getSurfaceView().invalidate();
    }
}
