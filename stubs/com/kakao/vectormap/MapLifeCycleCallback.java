/* Stand-in for the Kakao vector map SDK's MapLifeCycleCallback (SDK not on any registry). */
package com.kakao.vectormap;

public abstract class MapLifeCycleCallback {
    /** Called when the map's view goes away. */
    public abstract void onMapDestroy();

    /** Called when the map cannot be shown; the stand-in never fails. */
    public abstract void onMapError(Exception error);
}
