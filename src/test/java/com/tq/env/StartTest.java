package com.tq.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launchDialogShowsUntilInitSetsGameView() throws Exception
	{
		ActivityMain activity = Robolectric.buildActivity( ActivityMain.class ).setup().get();
		Dialog launch = ShadowDialog.getLatestDialog();
		assertTrue( launch instanceof launchDialog );
		assertTrue( launch.isShowing() );
		assertTrue( activity.isInitSuccess );
		Launch.settle( 1000 );
		assertTrue( launch.isShowing() );
		Launch.settle( 1500 );
		assertFalse( launch.isShowing() );
		assertTrue( Launch.content( activity ) instanceof GameView );
		assertEquals( com.tq.base.CommonSdkPlatform.class, ActivityMain.sdkPlatform.getClass() );
	}
}
