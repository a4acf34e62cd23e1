/*
 * Robolectric tests of ActivityMain's startup. They cover the launch dialog that shows until
 * GameView is set, the values read from platformcfg.xml into static fields, and the versioned
 * asset copy, including that a failed copy is only reported. RES matches the res path string that
 * the config gives, doubled slashes included.
 */
package com.tq.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tq.base.C3LocationUtils;
import com.tq.base.CommonSdkPlatform;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, platformcfg.xml and the asset copy. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	private static final String RES = "//data//data//com.nd.ahzh.sy37//res";

	@After
	public void removeRes() throws Exception
	{
		Launch.removeRes();
	}

	@Test
	public void launchDialogShowsUntilInitSetsGameView() throws Exception
	{
		ActivityMain activity = Robolectric.buildActivity( ActivityMain.class ).setup().get();
		Dialog launch = ShadowDialog.getLatestDialog();
		assertTrue( launch instanceof launchDialog );
		assertTrue( launch.isShowing() );
		// isInitSuccess is already true while the launch dialog still shows, so this flag alone
		// does not mean GameView is set.
		assertTrue( activity.isInitSuccess );
		Launch.start( activity );
		assertFalse( launch.isShowing() );
		assertTrue( Launch.content( activity ) instanceof GameView );
		// The configured sdk type name yields a plain CommonSdkPlatform.
		assertEquals( CommonSdkPlatform.class, ActivityMain.sdkPlatform.getClass() );
		// A userguide request sends nothing back to the engine.
		assertEquals( "", Launch.request( "{\"type\":\"userguide\",\"step\":\"g1\",\"state\":0}" ) );
	}

	@Test
	public void everyConfigTagLandsInItsFieldInAnyCase() throws Exception
	{
		Launch.start();
		assertEquals( "10001", ActivityMain.strAppId );
		assertEquals( "envkey", ActivityMain.strAppKey );
		// ResVersion 1 is the version that the startup copy records in res.ver, which the asset
		// test below relies on.
		assertEquals( 1, ActivityMain.ResVersion );
		assertEquals( "pack", ActivityMain.ResType );
		assertEquals( RES, GameRender.RESFILE_PATH );
		assertEquals( RES, GameRender.REC_DAT_PATH );
		assertEquals( "//data//data//com.nd.ahzh.sy37//lib", GameRender.SO_PATH );
		assertEquals( "ini", ActivityMain.ResCopyDir );
		assertEquals( "CommonSdkPlatform", ActivityMain.strSdkTypeName );
		assertEquals( 100, GameRender.PROGRAM_VER );
		assertEquals( 7, GameRender.PRODUCT_ID );
		// written <res_channel> in platformcfg.xml
		assertEquals( "official", GameRender.RES_CHANNEL );
	}

	@Test
	public void assetsAreCopiedOnceForAVersionAndAgainForANewerOne() throws Exception
	{
		ActivityMain activity = Launch.start();
		File copy = new File( RES, "ini/start.ini" );
		// Startup has already copied ini/ with version 1.
		assertEquals( "[start]\nres=1\n", new String( Files.readAllBytes( copy.toPath() ) ) );
		Files.write( copy.toPath(), "changed".getBytes() );
		String[] strDirs = { "ini" };
		StringBuffer strError = new StringBuffer();
		// Version 1 equals the recorded one, so nothing is copied and the change survives.
		assertTrue( C3LocationUtils.CopyAssets( activity.getPackageResourcePath(), RES, strDirs, 1, strError ) );
		assertEquals( "changed", new String( Files.readAllBytes( copy.toPath() ) ) );
		// Version 2 is newer, so the file is overwritten and res.ver now holds 2.
		assertTrue( C3LocationUtils.CopyAssets( activity.getPackageResourcePath(), RES, strDirs, 2, strError ) );
		assertEquals( "[start]\nres=1\n", new String( Files.readAllBytes( copy.toPath() ) ) );
		// strError is appended to only on a failure, so it stays empty across both calls.
		assertEquals( "", strError.toString() );
	}

	@Test
	public void failedCopyShowsItsToastAndStartupGoesOn() throws Exception
	{
		Launch.removeRes();
		new File( RES ).getParentFile().mkdirs();
		// A plain file where the res folder belongs: nothing can be copied into it.
		Files.write( new File( RES ).toPath(), new byte[0] );
		// mkdirs fails without throwing, so Files.copy is what throws, and the toast names the
		// entry, which is the strName that CopyAssets appended.
		ActivityMain activity = Launch.start();
		assertEquals( "CopyAssets fail for :assets/ini/start.ini", ShadowToast.getTextOfLatestToast() );
		// Startup goes on to GameView despite the failed copy.
		assertTrue( Launch.content( activity ) instanceof GameView );
	}
}
