/*
 * Map lifecycle callback whose destroy and error hooks do nothing, so map teardown and map errors
 * are ignored here.
 */
package app.ui;

import com.kakao.vectormap.MapLifeCycleCallback;

public final class MapLifecycleLogger extends MapLifeCycleCallback {
    @Override // com.kakao.vectormap.MapLifeCycleCallback
    public void onMapDestroy() {
    }

    @Override // com.kakao.vectormap.MapLifeCycleCallback
    public void onMapError(Exception error) {
    }
}
