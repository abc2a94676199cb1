/*
 * Stand-in for cocos2d-x's Java engine library (the engine is not rebuilt here): the activity
 * base class with the members the game calls. Its onCreate makes and shows the game's GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private Cocos2dxGLSurfaceView mGLSurfaceView = null;
    private boolean mEnableVirtualButton = true;

    public static Context getContext() {
        return sContext;
    }

    public void setEnableVirtualButton(boolean value) {
        mEnableVirtualButton = value;
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // No renderer or native engine is set up here.
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
        if (!mEnableVirtualButton) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
