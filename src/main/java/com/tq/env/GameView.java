/*
 * Creates a GL surface view with its own fresh GameRender, so each new view starts the engine once
 * on its first surface.
 */
package com.tq.env;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's content view: the engine draws into it through GameRender.
 */
public class GameView extends GLSurfaceView
{
	public GameView( Context context )
	{
		super( context );
		setRenderer( new GameRender( context ) );
	}
}
