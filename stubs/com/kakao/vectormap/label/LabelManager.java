/* Stand-in for the Kakao vector map SDK's LabelManager (SDK not on any registry): one default layer. */
package com.kakao.vectormap.label;

import android.view.View;

public final class LabelManager {
    private final LabelLayer layer;

    public LabelManager(View surface) {
        this.layer = new LabelLayer(surface);
    }

    public LabelLayer getLayer() {
        return layer;
    }
}
