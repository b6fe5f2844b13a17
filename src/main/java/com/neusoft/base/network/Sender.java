/*
 * Posts HTTP requests through one shared Apache HttpClient and turns replies into Response objects
 * or bitmaps. Each constructor call builds a pooled, thread-safe client and stores it in a static
 * field, and getInstance hands out the one instance held by SenderHolder. send posts a Request's
 * parameters and lets that Request's Response parse the JSON body, while getNetBitmap decodes
 * image bytes. Both prune expired pooled connections when they finish.
 */
package com.neusoft.base.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.neusoft.base.utils.log.LogUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 用于发送请求的类,其中使用单例模式,注意其中含有一个httpClient
 */
public class Sender {
	private static final String TAG = "Sender";
	private static DefaultHttpClient httpClient;
	/**
	 * Milliseconds, so the pool wait, connect and read timeouts below each allow 50 seconds.
	 */
	private final int TIMEOUT = 50000;

	Sender() {
		final HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		ConnManagerParams.setTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		// 设置我们的HttpClient支持HTTP和HTTPS两种模式
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// 使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		// 调整HttpClient的连接个数
		ConnManagerParams.setMaxTotalConnections(httpParams, 20);
		// 初始化HttpClient
		httpClient = new DefaultHttpClient(conMgr, httpParams);
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
	}

	/**
	 * 使用类加载器实现单例模式
	 */
	public static Sender getInstance() {
		// The holder class is initialised on first access, once and under the JVM's class-init
		// lock, so the instance is built lazily and only once this way.
		return SenderHolder.sender;
	}

	public Bitmap getNetBitmap(String uriStr) {
		Bitmap bitmap = null;
		try {
			if (uriStr.startsWith("pic:")) {
				uriStr = uriStr.substring(4, uriStr.length());
			}
			// Only plain http URLs are fetched; https and other strings return null without a
			// request.
			if (uriStr.startsWith("http://")) {
				HttpPost httpRequest = new HttpPost(uriStr);
				HttpResponse response = httpClient.execute(httpRequest);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					byte[] data = EntityUtils.toByteArray(response.getEntity());
					// decodeByteArray yields null when the bytes are not a decodable image.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} else if (response.getEntity() != null) {
					// 读完响应，连接才回到连接池
					response.getEntity().consumeContent();
				}
			}
		} catch (IOException e) {
			LogUtils.saveLog(e, TAG, "getNetBitmap");
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().closeExpiredConnections();
		}
		// Null for non-http URLs, non-200 status, undecodable data or I/O errors.
		return bitmap;
	}

	/**
	 * 发送请求到指定的url,返回响应
	 * 
	 * @param request
	 *            请求
	 * @return 响应
	 */
	public Response send(Request request) {
		Response response = null;
		try {
			// toString supplies the target URL and getParameters the POST body.
			String uriStr = request.toString();
			HttpPost httpRequest = new HttpPost(uriStr);
			httpRequest.setEntity(request.getParameters());
			// A new Sender reassigns the static httpClient, so the execute below uses it.
			if (httpClient == null) {
				SenderHolder.sender = new Sender();
			}
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The Request picks which Response subclass parses the UTF-8 body.
				response = request.getResponse();
				response.parseJSONData(EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8"));
			} else if (httpResponse.getEntity() != null) {
				// 读完响应，连接才回到连接池
				httpResponse.getEntity().consumeContent();
			}
		} catch (MalformedURLException e) {
			LogUtils.saveLog(e, TAG, "send");
		} catch (SocketTimeoutException e) {
			// Both timeout exceptions extend IOException, so they must be caught before its
			// handler; they yield a TimeoutResponse, while other exceptions are only logged and a
			// non-200 status returns null.
			response = new TimeoutResponse();
			LogUtils.saveLog(e, TAG, "send");
		} catch (ConnectTimeoutException e) {
			response = new TimeoutResponse();
			LogUtils.saveLog(e, TAG, "send");
		} catch (IOException e) {
			LogUtils.saveLog(e, TAG, "send");
		} catch (ParseException e) {
			LogUtils.saveLog(e, TAG, "send");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.saveLog(e, TAG, "send");
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().closeExpiredConnections();
		}
		return response;
	}
}
