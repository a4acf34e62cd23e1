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
	final c sadl;

	InstallReceiver(c sadl) {
		this.sadl = sadl;
	}

	public void onReceive(Context context, Intent intent) {
		if (b.a(context) != null) {
			String URL = b.a(context) + "/" + sadl.b_3.c_2;
			Uri uri = Uri.fromFile(new File(URL));
			System.out.println("URL:" + URL);

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			context.unregisterReceiver(this);
		}
	}
}
