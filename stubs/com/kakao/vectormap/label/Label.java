/* Stand-in for the Kakao vector map SDK's Label (SDK not on any registry): a marker the MapView stand-in draws as a dot. */
package com.kakao.vectormap.label;

import android.view.View;

import com.kakao.vectormap.LatLng;

public final class Label {
    private final View surface;
    private LatLng position;

    Label(View surface, LatLng position) {
        this.surface = surface;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void moveTo(LatLng position) {
        this.position = position;
        surface.invalidate();
    }
}
