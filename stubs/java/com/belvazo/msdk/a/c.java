package com.belvazo.msdk.a;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Stand-in for the SDK's update download: queues the APK in DownloadManager off the main thread
 * (DownloadRunnable) and opens the installer when it completes (InstallReceiver).
 */
public class c {
	DownloadManager a;
	b b_3;

	public c(Context context, String url) {
		b_3 = new b(context, url);
		a = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		context.getApplicationContext().registerReceiver(new InstallReceiver(this),
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		new Thread(new DownloadRunnable(this)).start();
	}
}
