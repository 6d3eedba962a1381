/* Stand-in for the Kakao vector map SDK's MapView (native OpenGL renderer, SDK not on any registry): a FrameLayout
   holding a SurfaceView that paints a plain map background and a dot per label (or one at the camera centre). */
package com.kakao.vectormap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.kakao.vectormap.label.Label;

public class MapView extends FrameLayout {
    private final MapSurface surfaceView;
    private MapLifeCycleCallback lifeCycleCallback;
    private KakaoMap kakaoMap;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new MapSurface(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the map once the view is attached (View.post waits for that) and hands it to onMapReady. */
    public void start(MapLifeCycleCallback lifeCycleCallback, KakaoMapReadyCallback readyCallback) {
        this.lifeCycleCallback = lifeCycleCallback;
        post(() -> {
            kakaoMap = new KakaoMap(this, readyCallback.getPosition(), readyCallback.getZoomLevel());
            surfaceView.invalidate();
            readyCallback.onMapReady(kakaoMap);
        });
    }

    /** Nothing renders in the background, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onMapDestroy();
            lifeCycleCallback = null;
        }
    }

    private final class MapSurface extends SurfaceView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapSurface(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
            KakaoMap map = kakaoMap;
            if (map == null) {
                return;
            }
            Label[] labels = map.getLabelManager().getLayer().getLabels();
            if (labels.length == 0) {
                drawDot(canvas, map, map.cameraPosition);
            }
            for (Label label : labels) {
                drawDot(canvas, map, label.getPosition());
            }
        }

        // Flat projection around the camera centre: 256 px per world width at zoom 0, doubling per level.
        private void drawDot(Canvas canvas, KakaoMap map, LatLng position) {
            double pixelsPerDegree = 256.0 * Math.pow(2, map.zoomLevel) / 360.0;
            float x = (float) (getWidth() / 2.0 + (position.longitude - map.cameraPosition.longitude) * pixelsPerDegree);
            float y = (float) (getHeight() / 2.0 - (position.latitude - map.cameraPosition.latitude) * pixelsPerDegree);
            float radius = 12 * getResources().getDisplayMetrics().density;
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius * 1.3f, paint);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
