/* Stand-in for the Kakao vector map SDK's CameraUpdateFactory (SDK not on any registry). */
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCenterPosition(LatLng position) {
        return new CameraUpdate(position);
    }
}
