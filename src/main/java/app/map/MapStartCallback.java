package app.map;

import com.example.melrinex.ui.CheckConfirmActivity;
import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.KakaoMapReadyCallback;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.label.LabelOptions;

/**
 * Opens the confirm screen's map at the check position (zoom 17) and, once it is ready, keeps the
 * map on the activity with a marker at that position. kind 1 is the confirm screen, the only
 * caller.
 */
public final class MapStartCallback extends KakaoMapReadyCallback {
    public final CheckConfirmActivity activity;
    public final LatLng position;
    public final int kind;

    public MapStartCallback(CheckConfirmActivity activity, LatLng position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onMapReady(KakaoMap kakaoMap) {
        activity.kakaoMap = kakaoMap;
        activity.mapReady = true;
        activity.marker = kakaoMap.getLabelManager().getLayer().addLabel(LabelOptions.from(position));
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public int getZoomLevel() {
        return 17;
    }
}
