package com.tq.env;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import envrelay.Engine;

import java.nio.file.Files;
import java.nio.file.Paths;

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
		for( long nEnd = System.currentTimeMillis() + nMillis; System.currentTimeMillis() < nEnd; )
		{
			Thread.sleep( 20 );
			shadowOf( Looper.getMainLooper() ).idle();
		}
	}

	static View content( ActivityMain activity )
	{
		return ( (ViewGroup) activity.findViewById( android.R.id.content ) ).getChildAt( 0 );
	}

	/** Creates ActivityMain and waits until init() has set GameView as its content. */
	static ActivityMain start() throws InterruptedException
	{
		ActivityMain activity = Robolectric.buildActivity( ActivityMain.class ).setup().get();
		for( int i = 0; i < 200 && !( content( activity ) instanceof GameView ); i++ )
			settle( 25 );
		return activity;
	}

	@Test
	public void run() throws Exception
	{
		ActivityMain activity = start();
		System.out.println( "content: " + content( activity ) );
		System.out.print( Engine.received() );
		String strFile = System.getProperty( "requests" );
		if( strFile == null )
			return;
		Dialog lastDialog = ShadowDialog.getLatestDialog();
		View lastWeb = null;
		for( String strLine : Files.readAllLines( Paths.get( strFile ) ) )
		{
			System.out.println( "engine> " + strLine );
			Engine.send( strLine );
			settle( 400 );
			System.out.print( Engine.received() );
			Dialog dialog = ShadowDialog.getLatestDialog();
			if( dialog != lastDialog && dialog.isShowing() )
				System.out.println( "dialog: " + ( dialog instanceof AlertDialog
						? shadowOf( (AlertDialog) dialog ).getMessage() : shadowOf( dialog ).getTitle() ) );
			lastDialog = dialog;
			ViewGroup views = (ViewGroup) activity.findViewById( android.R.id.content );
			View web = views.getChildAt( views.getChildCount() - 1 );
			if( web instanceof WebView && web != lastWeb )
				System.out.println( "web view: " + shadowOf( (WebView) web ).getLastLoadedUrl() );
			lastWeb = web;
		}
	}
}
