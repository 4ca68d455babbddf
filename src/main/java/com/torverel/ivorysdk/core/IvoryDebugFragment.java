/*
 * Hosts a GLSurfaceView whose OpenGL ES 2 rendering and touch input are handled in native code.
 * RendererWrapper forwards each renderer callback, and a touch listener forwards pointer position
 * and press state. The static instance field allows only one live fragment: onCreateView sets it
 * and onDestroyView clears it. The static _x, _y, _w and _h give the view's rectangle as fractions
 * of the display, applied by SetGLSurfaceViewRect on every resume. Pausing and view destruction
 * also notify native code.
 */
package com.torverel.ivorysdk.core;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class IvoryDebugFragment extends Fragment
{
    //
    // CLASSES
    //
    public class RendererWrapper implements GLSurfaceView.Renderer
    {
        //
        // METHODS
        //
        public native void nativeOnDrawFrame();
        /**
         * The native side receives the new surface size in pixels.
         */
        public native void nativeOnSurfaceChanged(int w, int h);
        public native void nativeOnSurfaceCreated();
        
        public void onDrawFrame(GL10 gl)
        {
            nativeOnDrawFrame();
        }
        
        public void onSurfaceChanged(GL10 gl, int w, int h)
        {
            nativeOnSurfaceChanged(w,h);
        }
        
        public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config)
        {
            nativeOnSurfaceCreated();
        }
    }

    //
    // MEMBERS
    //
    private GLSurfaceView _glSurfaceView = null;

    //
    // STATIC MEMBERS
    //
    public static IvoryDebugFragment instance;
    /**
     * Fractions of the display size: _x and _y place the top-left corner and _w and _h give the
     * size, so the defaults cover the whole screen. They are static, so a value set at any time
     * applies to whichever fragment resumes next.
     */
    public static float _x = 0.f;
    public static float _y = 0.f;
    public static float _w = 1.f;
    public static float _h = 1.f;
    
    //
    // METHODS
    //
    public void SetGLSurfaceViewRect()
    {
        // Resizes the GL view's FrameLayout parent rather than the GL view itself. For example, on
        // a 1080 by 1920 display, _x 0.5 and _w 0.5 give a width of 540 and a left margin of 540,
        // the right half; the int casts truncate fractions.
        if (_glSurfaceView != null)
        {
            // The cast assumes the inflated layout puts the GL view directly inside a FrameLayout;
            // any other parent type throws ClassCastException.
            FrameLayout frameLayout = (FrameLayout) (_glSurfaceView.getParent());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int glViewportW = (int)(_w * displayMetrics.widthPixels);
            int glViewportH = (int)(_h * displayMetrics.heightPixels);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(glViewportW, glViewportH);
            layoutParams.leftMargin = (int)(_x * displayMetrics.widthPixels);
            layoutParams.topMargin  = (int)(_y * displayMetrics.heightPixels);
            
            frameLayout.setLayoutParams(layoutParams);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A second fragment returns no view and leaves the existing instance in place.
        if (instance != null)
        {
            PlatformHelper.Instance.LogErrorNative("Trying to create a second IvoryDebugFragment!");
            return null;
        }
        // Instance is claimed before the OpenGL check, so it stays set even when that check fails
        // below.
        instance = this;

        PlatformHelper sPlatformHelper = PlatformHelper.Instance;

        // Check if the system supports OpenGL ES 2.0.
        int reqGlEsVersion = sPlatformHelper.GetReqGlEsVersion();
        if (reqGlEsVersion >= 0x20000)
        {
            // Logged at warning level even though this is the supported case.
            sPlatformHelper.LogWarningNative("This device support OpenGL ES " + Integer.toHexString(reqGlEsVersion));
        }
        else
        {
            sPlatformHelper.LogErrorNative("This device does not support OpenGL ES 2.");
            return null;
        }

        View view = inflater.inflate(R.layout.ivorydebugfragment, container, false);
        
        _glSurfaceView = (GLSurfaceView) view.findViewById(R.id.glSurfaceViewID);
        // The client version must be set before setRenderer, which starts the rendering thread and
        // may be called only once per view.
        _glSurfaceView.setEGLContextClientVersion(2);
        _glSurfaceView.setRenderer(new RendererWrapper());
        
        // Forward touch position and press state to native code.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Position is forwarded for every event, including moves; press state changes only
                // on ACTION_DOWN and ACTION_UP. Pointer actions from other fingers carry extra
                // index bits in getAction(), so they never equal either constant, and returning
                // true consumes every event.
                nativeOnTouch(event.getX(),event.getY());
                if (event.getAction() == MotionEvent.ACTION_DOWN) 
                {
                    nativeOnTouchDown(true);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    nativeOnTouchDown(false);
                }
                return true;
            }
        });
    
        return view;
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        PlatformHelper.Instance.LogInfoNative("IvoryDebugFragment.onDestroyView() has been called.");
        // The native side is first told the same thing onPause sends, and after instance is
        // cleared it gets the separate view-destroyed call.
        nativeOnDestroy();
        instance = null;
        nativeOnDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (_glSurfaceView != null)
        {
            _glSurfaceView.onPause();
            // The same native hook runs here and again in onDestroyView, so a fragment that pauses
            // and is then destroyed sends it twice.
            nativeOnDestroy();
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        if (_glSurfaceView != null)
        {
            _glSurfaceView.onResume();
            // The rectangle is applied again on each resume, so changes to the static fractions
            // take effect here.
            SetGLSurfaceViewRect();
        }
    }

    private native void nativeOnDestroy();
    private native void nativeOnDestroyView();
    private native void nativeOnTouch(float x, float y);
    private native void nativeOnTouchDown(boolean down);
}
