/* Stand-in for the Kakao vector map SDK's KakaoMapReadyCallback (SDK not on any registry). */
package com.kakao.vectormap;

public abstract class KakaoMapReadyCallback {
    /** Called on the main thread once the started MapView is attached. */
    public abstract void onMapReady(KakaoMap kakaoMap);

    /** Camera centre the map opens at; null keeps 0, 0. */
    public LatLng getPosition() {
        return null;
    }

    /** Zoom level the map opens at. */
    public int getZoomLevel() {
        return 15;
    }
}
