/* Library internals as decompiled; the real library now does this. Kept, not built.
/*
 * Forwards the three lifecycle callbacks b, j and k to every TrackedTarget in a set whose entries
 * are weakly held, so a target leaves the set once nothing else refers to it. Each dispatch
 * iterates CollectionUtil.snapshot of the set rather than the live set.
package com.bumptech.glide.manager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import target.TrackedTarget;
import util.CollectionUtil;

public final class t_2 implements k_2 {
    /**
     * Elements must be TrackedTarget instances, because every dispatch method casts each entry to
     * that type.
    public final Set a = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void b() {
        for (Object lifecycleListener : CollectionUtil.snapshot(this.a)) {
            ((TrackedTarget) lifecycleListener).b();
        }
    }

    @Override
    public final void j() {
        for (Object lifecycleListener : CollectionUtil.snapshot(this.a)) {
            ((TrackedTarget) lifecycleListener).j();
        }
    }

    @Override
    public final void k() {
        for (Object lifecycleListener : CollectionUtil.snapshot(this.a)) {
            ((TrackedTarget) lifecycleListener).k();
        }
    }
}
*/
