/*
 * On any broadcast, builds a local path from b.a(context) and download.b_3.c_2, launches the
 * package installer for that file, then unregisters itself so it runs only once.
 */
package com.belvazo.msdk.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装更新界面
 * 
 */
class InstallReceiver extends BroadcastReceiver {
	final c download;

	InstallReceiver(c download) {
		this.download = download;
	}

	public void onReceive(Context context, Intent intent) {
		// If b.a returns null nothing is launched and the receiver stays registered.
		if (b.a(context) != null) {
			String path = b.a(context) + "/" + download.b_3.c_2;
			Uri uri = Uri.fromFile(new File(path));
			System.out.println("URL:" + path);

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			context.unregisterReceiver(this);
		}
	}
}
