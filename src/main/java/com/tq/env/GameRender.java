/*
 * Connects GLSurfaceView's renderer callbacks to RelayNative on the GL thread. The first surface
 * creation starts the engine with the screen size, density, locale, memory class and the static
 * paths. Each later surface change passes the new size, and each frame calls Render.
 */
package com.tq.env;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.tq.impt.RelayNative;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the engine on the first surface, resizes it with the surface and renders each frame.
 * ActivityMain fills the paths and ids from platformcfg.xml before the view exists.
 */
public class GameRender implements GLSurfaceView.Renderer
{
	/**
	 * These are read only once, when this renderer first starts the engine; values set after that
	 * never reach InitEngine.
	 */
	public static String	RESFILE_PATH	= "";
	public static String	REC_DAT_PATH	= "";
	public static String	SO_PATH			= "";
	public static int		PROGRAM_VER		= 0;
	public static int		PRODUCT_ID		= 0;
	public static String	RES_CHANNEL		= "";

	private Context mContext = null;
	/**
	 * This is an instance field, so the guard holds per renderer, and a new GameRender starts the
	 * engine again.
	 */
	private boolean m_bEngineInit = false;

	public GameRender( Context context )
	{
		mContext = context;
	}

	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		// A new surface (after the GL context was lost) must not start the engine again.
		if( m_bEngineInit )
			return;
		m_bEngineInit = true;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		ActivityManager am = (ActivityManager) mContext.getSystemService( Context.ACTIVITY_SERVICE );
		// The display metrics' densityDpi and the configuration's densityDpi go in as two separate
		// arguments. getMemoryClass is the per-app heap limit in megabytes.
		RelayNative.InitEngine( dm.widthPixels, dm.heightPixels, dm.densityDpi, true,
				REC_DAT_PATH, RESFILE_PATH, SO_PATH, Locale.getDefault().toString(),
				mContext.getResources().getConfiguration().densityDpi, am.getMemoryClass() );
	}

	@Override
	public void onSurfaceChanged( GL10 gl, int nWidth, int nHeight )
	{
		RelayNative.Resize( nWidth, nHeight );
	}

	@Override
	public void onDrawFrame( GL10 gl )
	{
		RelayNative.Render();
	}
}
