/* Stand-in for the Kakao vector map SDK's LabelOptions (SDK not on any registry): where a new label goes. */
package com.kakao.vectormap.label;

import com.kakao.vectormap.LatLng;

public final class LabelOptions {
    final LatLng position;

    private LabelOptions(LatLng position) {
        this.position = position;
    }

    public static LabelOptions from(LatLng position) {
        return new LabelOptions(position);
    }
}
