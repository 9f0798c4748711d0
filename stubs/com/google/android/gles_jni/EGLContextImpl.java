package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL context (see EGLImpl): it holds no GL.
 */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    public GL getGL() {
        return null;
    }
}
