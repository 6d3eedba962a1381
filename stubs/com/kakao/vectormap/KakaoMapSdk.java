/* Stand-in for the Kakao vector map SDK's KakaoMapSdk (native renderer, not on any registry): there is nothing to load. */
package com.kakao.vectormap;

import android.content.Context;

public final class KakaoMapSdk {
    private KakaoMapSdk() {
    }

    /** The real SDK loads its native renderer and checks the app key; the stand-in has neither. */
    public static void init(Context context, String appKey) {
    }
}
