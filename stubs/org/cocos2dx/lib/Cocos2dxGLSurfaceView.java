// Stand-in for the cocos2d-x engine's GL view (a whole engine, not rebuilt here): the one view, and
// queueEvent running the event at once, as the GL thread would.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
    private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void queueEvent(Runnable runnable) {
        runnable.run();
    }
}
