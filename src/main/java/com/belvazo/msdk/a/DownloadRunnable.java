/*
 * Builds a system download request for the URL in download.b_3.b, saving under the public
 * Downloads directory with the name in download.b_3.c_2, and enqueues it through download.a. On
 * success the returned id goes to b_3.d and status 1 to b_3.e. If enqueueing throws, the status
 * becomes -1 and the URL is opened with a view intent instead.
 */
package com.belvazo.msdk.a;

import android.app.DownloadManager.Request;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

/**
 * 下载runnable
 * 
 */
class DownloadRunnable implements Runnable {
	final c download;

	DownloadRunnable(c download) {
		this.download = download;
	}

	public void run() {
		Uri downloadLink = Uri.parse(download.b_3.b);
		// 通过android系统下载url
		Request request = new Request(downloadLink);
		request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);
		// The MIME type comes from the URL's file extension, so a URL without a recognisable
		// extension leaves it unset.
		request.setMimeType(MimeTypeMap.getSingleton()	.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(download.b_3.b)));
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, download.b_3.c_2);
		request.setTitle(download.b_3.c_2);
		try {
			download.b_3.d = download.a.enqueue(request);
			download.b_3.e = 1;
			
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("-----enqueue Exception----");
			// Setting -1 before the fallback keeps the failure recorded even if startActivity
			// throws.
			download.b_3.e = -1;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(download.b_3.b)); 
			download.b_3.a.startActivity(intent); 
		}
	}
}
