/*
 * Every method returns a fixed value whatever its arguments: true or EGL_SUCCESS from
 * eglChooseConfig, eglInitialize, eglTerminate and eglGetError, and false or null from the rest.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL, whose native library Robolectric does not have. It reports one
 * config that fits, so that libGDX's AndroidApplication finds OpenGL ES 2 and initialises; it makes
 * no display, surface or context, so no frame is ever drawn.
 */
public class EGLImpl implements EGL10 {
    /**
     * The platform call fills configs with the matching configs; this one sets only the count to
     * one and leaves configs as the caller passed it.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        numConfig[0] = 1;
        return true;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return false;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return null;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return null;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return null;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return null;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return false;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        return false;
    }

    public EGLContext eglGetCurrentContext() {
        return null;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return null;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return null;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return null;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return false;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return null;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    public boolean eglReleaseThread() {
        return false;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public boolean eglWaitGL() {
        return false;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return false;
    }
}
