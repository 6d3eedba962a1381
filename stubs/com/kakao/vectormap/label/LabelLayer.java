/* Stand-in for the Kakao vector map SDK's LabelLayer (SDK not on any registry): the labels on one map. */
package com.kakao.vectormap.label;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class LabelLayer {
    private final View surface;
    private final List<Label> labels = new ArrayList<>();

    LabelLayer(View surface) {
        this.surface = surface;
    }

    public Label addLabel(LabelOptions options) {
        Label label = new Label(surface, options.position);
        labels.add(label);
        surface.invalidate();
        return label;
    }

    public Label[] getLabels() {
        return labels.toArray(new Label[0]);
    }
}
