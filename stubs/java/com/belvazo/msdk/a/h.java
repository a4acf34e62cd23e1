package com.belvazo.msdk.a;

/** Stand-in for the SDK's key transform: the key comes back as it was handed in. */
public class h {
	public static String b(String key) {
		return key;
	}
}
