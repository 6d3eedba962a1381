/* Stand-in for the Kakao vector map SDK's CameraUpdate (SDK not on any registry): a new camera centre. */
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public final class CameraUpdate {
    public final LatLng position;

    CameraUpdate(LatLng position) {
        this.position = position;
    }
}
