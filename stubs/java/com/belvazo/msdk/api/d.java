package com.belvazo.msdk.api;

/** Stand-in for the login/pay SDK's game info: the game's id. */
public class d {
	private final String a;

	public d(String gameId) {
		a = gameId;
	}

	public String b() {
		return a;
	}
}
