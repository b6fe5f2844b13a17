/*
 * Handles a start request carrying a "downloadurl" extra: it builds a notification with a custom
 * progress view and a tap action that opens the saved APK for installation. It then executes a
 * GetContentLengthTask given the notification, its view, the fixed target file and the URL. A
 * start without an intent stops the service at once.
 */
package com.neusoft.base.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.RemoteViews;

import java.io.File;

public class UpdateService extends Service {
	private Notification notification;
	private NotificationManager notificationManager;
	private RemoteViews remoteViews;
	/**
	 * Every download writes to this one fixed file at the external storage root.
	 */
	private static final File saveFilePath = new File(
			Environment.getExternalStorageDirectory(), "/mszcity.apk");
	private Intent setup;
	private String url;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 系统重启服务时没有intent，也就没有下载地址
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		url = intent.getStringExtra("downloadurl");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		notification = new Notification(R.drawable.icon_notification, this
				.getResources().getString(R.string.downloadapp), SystemClock
				.uptimeMillis());
		// 将下载的进度显示在一个自定义的View中
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.download_progress);
		// Views the saved file as an Android package, so tapping the notification offers to
		// install it.
		setup = new Intent("android.intent.action.VIEW");
		setup.setDataAndType(Uri.fromFile(saveFilePath),
				"application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, setup,
				0);
		notification.contentIntent = contentIntent;
		notification.contentView = remoteViews;
		// 点击通知后自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		new GetContentLengthTask(notificationManager, notification,
				remoteViews, saveFilePath, url).execute();

		// The default result lets the system restart the service with a null intent, which the
		// check at the top handles.
		return super.onStartCommand(intent, flags, startId);
	}
}
