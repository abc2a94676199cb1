/*
 * Stand-in for cocos2d-x's GL view (no renderer here): a requested frame is counted, and an
 * event queued for the GL thread is run at once on the caller's thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicInteger;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final AtomicInteger mRequestedFrames = new AtomicInteger();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public int getRequestedFrames() {
        return mRequestedFrames.get();
    }

    @Override
    public void requestRender() {
        mRequestedFrames.incrementAndGet();
    }

    @Override
    public void queueEvent(Runnable r) {
        // The platform's GLSurfaceView runs it later, on its render thread.
        r.run();
    }
}
