/*
 * A test harness shared by the other tests that can also run on its own. It builds ActivityMain
 * under Robolectric, waits for startup, feeds requests to Engine and reads back the app's calls,
 * running the main looper in real time. Tests call start first, which also discards the calls made
 * during startup, and removeRes afterwards, because the asset copy lands on the host disk.
 */
package com.tq.env;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import envrelay.Engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: ActivityMain under Robolectric, its host here, with the engine stand-in.
 * mvn -q test -Dtest=Launch [-Drequests=FILE]: each line of FILE is one request from the engine;
 * it prints what the app sent to the engine and the dialog or web view that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	/** Runs the main looper for a while, so that the app's timers and posts take effect. */
	static void settle( long nMillis ) throws InterruptedException
	{
		// Real time passes between idles so that work from other threads gets posted. A 50 ms
		// settle gives about three passes of 20 ms.
		for( long nEnd = System.currentTimeMillis() + nMillis; System.currentTimeMillis() < nEnd; )
		{
			Thread.sleep( 20 );
			shadowOf( Looper.getMainLooper() ).idle();
		}
	}

	static View content( ActivityMain activity )
	{
		// The first child of the content frame is the view set as content; web views added later
		// sit after it.
		return ( (ViewGroup) activity.findViewById( android.R.id.content ) ).getChildAt( 0 );
	}

	/** The web view that doOpenURL added last, or null. */
	static WebView webView( ActivityMain activity )
	{
		ViewGroup views = (ViewGroup) activity.findViewById( android.R.id.content );
		// Only the last child is checked, so anything added after the web view makes this return
		// null.
		View web = views.getChildAt( views.getChildCount() - 1 );
		return web instanceof WebView ? (WebView) web : null;
	}

	/** Waits until init() has set GameView as the content, then clears what the engine got so far. */
	static ActivityMain start( ActivityMain activity ) throws InterruptedException
	{
		// The wait is at most 200 rounds of 25 ms, about five seconds. If GameView never appears,
		// the activity is returned anyway without an error.
		for( int i = 0; i < 200 && !( content( activity ) instanceof GameView ); i++ )
			settle( 25 );
		// The result is thrown away so that each test sees only the calls made after startup.
		Engine.received();
		return activity;
	}

	static ActivityMain start() throws InterruptedException
	{
		return start( Robolectric.buildActivity( ActivityMain.class ).setup().get() );
	}

	/** Hands one request to the app as the engine would, and returns what the app called in the engine. */
	static String request( String strJson ) throws InterruptedException
	{
		Engine.send( strJson );
		// 400 ms gives the app's polling time to pick up the request and answer it.
		settle( 400 );
		return Engine.received();
	}

	/** init() copies the assets into the machine's own //data//data//<package>//res: tests remove it. */
	private static File s_createdRes = new File( "/data/data/com.nd.ahzh.sy37/res" );
	static {
		// Climbs to the top folder that the copy will have to create, so removeRes deletes exactly
		// what did not exist before. If only /data exists, s_createdRes becomes /data/data and
		// that whole folder is removed.
		while( !s_createdRes.getParentFile().exists() )
			s_createdRes = s_createdRes.getParentFile();
	}

	static void removeRes() throws IOException
	{
		if( s_createdRes.exists() )
			try( Stream<Path> paths = Files.walk( s_createdRes.toPath() ) )
			{
				// Reverse order puts children before their parents, so each folder is already
				// empty when it is deleted.
				paths.sorted( Comparator.reverseOrder() ).forEach( path -> path.toFile().delete() );
			}
	}

	@Test
	public void run() throws Exception
	{
		ActivityMain activity = start();
		System.out.println( "content: " + content( activity ) );
		String strFile = System.getProperty( "requests" );
		if( strFile == null )
			return;
		// Starts from the dialog shown at startup so that it is not reported as new.
		Dialog lastDialog = ShadowDialog.getLatestDialog();
		WebView lastWeb = null;
		for( String strLine : Files.readAllLines( Paths.get( strFile ) ) )
		{
			System.out.println( "engine> " + strLine );
			System.out.print( request( strLine ) );
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog is printed only when it is new and still showing; a request that opens none
			// prints nothing.
			if( dialog != lastDialog && dialog.isShowing() )
				System.out.println( "dialog: " + ( dialog instanceof AlertDialog
						? shadowOf( (AlertDialog) dialog ).getMessage() : shadowOf( dialog ).getTitle() ) );
			lastDialog = dialog;
			WebView web = webView( activity );
			if( web != null && web != lastWeb )
				System.out.println( "web view: " + shadowOf( web ).getLastLoadedUrl() );
			lastWeb = web;
		}
	}
}
