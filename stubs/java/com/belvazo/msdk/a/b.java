package com.belvazo.msdk.a;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Stand-in for the SDK's update download info: the address, the file name, the download id and its state. */
class b {
	Context a;
	String b;
	String c_2;
	long d;
	int e;

	b(Context a, String b) {
		this.a = a;
		this.b = b;
		c_2 = Uri.parse(b).getLastPathSegment();
	}

	/** The download folder, or null without external storage. */
	static String a(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
	}
}
