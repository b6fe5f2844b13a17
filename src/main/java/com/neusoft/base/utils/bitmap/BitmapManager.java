/*
 * Loads images into ImageViews by looking in three places in turn: an in-memory map of soft
 * references, files under ConfigInfo.SDPATH plus ".xxt", and finally a network download on a
 * shared five-thread pool. The static imageViews map records the key each view last asked for, and
 * download handlers compare it with their URL so that a reused view only shows its latest request.
 * Each download posts a Message to a Handler created by new Handler() on the calling thread, so
 * the load methods must run on a thread with a Looper, normally the UI thread.
 */
package com.neusoft.base.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.neusoft.base.network.Sender;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.utils.CirclecutHandler;
import com.neusoft.xxt.utils.DimensionUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpException;

public class BitmapManager {

	/**
	 * Folder name appended to ConfigInfo.SDPATH; every SD read and write goes to SDPATH + dir +
	 * separator + file name.
	 */
	private static String dir = ".xxt";
	/**
	 * Static, so all instances share it; it maps a key to a SoftReference, which lets the garbage
	 * collector clear bitmaps under memory pressure. Keys are the file name for raw images, the
	 * file name plus "circleCut" for cut versions, "circle_" plus a name for default round heads,
	 * and the resource id as text for resources.
	 */
	private static HashMap cache;
	/**
	 * Five worker threads shared by every instance; extra downloads wait in the executor's queue.
	 */
	private static ExecutorService pool;
	/**
	 * Maps each ImageView to the URL or name it last requested. Weak keys let discarded views be
	 * collected, and the synchronized wrapper guards access from several threads.
	 */
	static Map imageViews;

	/**
	 * Used by the default-head and resource loaders to reach resources and by queuePicJob for the
	 * size conversion.
	 */
	Context context;

	public BitmapManager(Context context) {
		this.context = context;
	}

	static {
		cache = new HashMap();
		pool = Executors.newFixedThreadPool(5);
		imageViews = Collections.synchronizedMap(new WeakHashMap());
	}

	
	/******************************************************************************************/
	/****************************** 第一部分 通用部分 *************************************************/
	/******************************************************************************************/
	/**
	 * 从网络下载图片
	 * 
	 * @param url
	 * @return
	 */
	final Bitmap downloadBitmap(String url, int w, int h, boolean circle) {
		// Runs on a pool thread. Any exception from the network call is printed and the method
		// returns null, which the handlers treat as "nothing to show".
		Bitmap bitmap = null;
		try {
			bitmap = Sender.getInstance().getNetBitmap(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bitmap != null && w > 0 && h > 0) {
			bitmap = Bitmap.createBitmap(bitmap);
		}
		return bitmap;
	}

	/**
	 * 从服务器图片路径中获取图片名，包含文件类型
	 * 
	 * @param url
	 * @return
	 */
	final String getFileName(String url) {
		// Null or empty input gives "", so the SD path becomes the folder itself and cache keys
		// collapse to "" or "circleCut".
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		// With no separator lastIndexOf gives -1 and substring(0) returns the whole string; for
		// "a/b/c.jpg" the result is "c.jpg".
		int i = url.lastIndexOf(File.separator);
		String name = url.substring(i + 1);
		return name;
	}

	/**
	 * 将Bitmap存储进SD
	 * 
	 * @param context
	 * @param name
	 * @param bitmap
	 */
	final void saveImage(Context context, String name, Bitmap bitmap) {
		// Creates the folder if needed, then writes the bitmap as a JPEG at quality 100 whatever
		// extension the name has. An existing file is overwritten; I/O errors are only printed.
		if (bitmap == null) {
			return;
		}
		FileOutputStream fos = null;
		try {
			File dirFile = new File(ConfigInfo.SDPATH + dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file = new File(ConfigInfo.SDPATH + dir + File.separator
					+ name);
			// The file is created only when the folder is writable; if it still can't be written,
			// nothing is saved.
			if (!file.exists() && dirFile.canWrite()) {
				file.createNewFile();
			}

			if (file.canWrite()) {
				fos = new FileOutputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				fos.write(baos.toByteArray());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}

	/******************************************************************************************/
	/****************************** 第二部分 缓存部分 *************************************************/
	/******************************************************************************************/
	/**
	 * 将bitmap 存放进缓存
	 * 
	 * @param name
	 * @param bitmap
	 */
	final void setBitmapIntoCache(String name, Bitmap bitmap) {
		// Overwrites any earlier entry for the same key; a null bitmap is stored as an empty
		// reference, which later reads as a miss.
		cache.put(name, new SoftReference(bitmap));
	}

	/**
	 * 根据图片名 从缓存取图片
	 * 
	 * @param name
	 */
	public Bitmap getBitmapFromCache(String name) {
		Bitmap bitmap = null;
		// Returns null both when the key is absent and when the soft reference has been cleared.
		if (cache.containsKey(name)) {
			SoftReference sr = (SoftReference) cache.get(name);
			bitmap = (Bitmap) sr.get();
		}
		return bitmap;
	}
	
	/******************************************************************************************/
	/****************************** 第三部分 SD卡部分 *************************************************/
	/******************************************************************************************/
	/**
	 * 根据图片名 从SD 取图片
	 * 
	 * @param name
	 */
	public Bitmap getBitmapFromSD(Context context, String name, boolean circle) {
		Bitmap bitmap = null;
		try {
			// Only OutOfMemoryError is caught here; it leaves the result null.
			bitmap = BitmapUtil.getBigPicFromPath(ConfigInfo.SDPATH + dir
					+ File.separator + name);
			// An existing entry, even a cleared one, is not replaced here, so callers also call
			// setBitmapIntoCache after a successful read.
			if (!cache.containsKey(name))
				cache.put(name, new SoftReference(bitmap));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/******************************************************************************************/
	/****************************** 第四部分 业务部分 *************************************************/
	/******************************************************************************************/
	public void loadBitmap(final String url, final ImageView imageView,
			final int w, final int h, String defaultName) {
		// Shows a round-cut image: it uses the cached cut version if present, otherwise cuts the
		// raw bitmap, caches the cut and shows it.
		final String name = getFileName(url);
		imageViews.put(imageView, url);
		Bitmap bitmap = null;

		// 根据 图片名 优先 从缓存中取图片
		bitmap = getBitmapFromCache(name);
		// A raw hit is never shown directly; the cut copy under name + "circleCut" is preferred,
		// so the cut runs once per name while the cache holds it.
		if (bitmap != null) {
			Bitmap plusBitmap = getBitmapFromCache(name+"circleCut");
			if(plusBitmap!=null){
				imageView.setImageBitmap(plusBitmap);
			}else{
				Bitmap circleCut = CirclecutHandler.circleCut(imageView.getContext(),bitmap, w, h);
				imageView.setImageBitmap(circleCut);
				setBitmapIntoCache(name+"circleCut", circleCut);
			}
			return;
		}

		// 从SD卡中加载图片
		final String sdpath = ConfigInfo.SDPATH + dir + File.separator + name;
		File f = new File(sdpath);
		// If the file exists but can't be decoded, the default round head is shown and no download
		// is started.
		if (f.exists()) { // 图片存在SD卡里时
			bitmap = getBitmapFromSD(imageView.getContext(), name, false);
			if (bitmap != null) {
				setBitmapIntoCache(name, bitmap);
				Bitmap plusBitmap = getBitmapFromCache(name+"circleCut");
				if(plusBitmap!=null){
					imageView.setImageBitmap(plusBitmap);
				}else{
					Bitmap circleCut = CirclecutHandler.circleCut(imageView.getContext(),bitmap, w, h);
					imageView.setImageBitmap(circleCut);
					setBitmapIntoCache(name+"circleCut", circleCut);
				}
			} else {
				// 设置默认图片
				loadDefaultCircleHead(defaultName, imageView,w, h);
			}
			return;
		}

		// 图片既不在缓存 有不在SD卡 就从网络下载
		// 设置默认图片
		loadDefaultCircleHead(defaultName, imageView,w, h);

		// Needed because loadDefaultCircleHead just re-tagged the view with defaultName; without
		// this the handler's tag check would reject the downloaded image.
		imageViews.put(imageView, url);
		// Runs on the thread that created it. A result for a view since asked for another URL, or
		// a null download, is dropped.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				String tag =  (String) imageViews.get(imageView);
				if (tag != null && tag.equals(url)) {
					if (message.obj != null) { // 从管道中取图片给
						String name = getFileName(url);
						Bitmap bitmap = getBitmapFromCache(name+"circleCut");
						if (bitmap!=null){
							imageView.setImageBitmap(bitmap);
						}else{
							Bitmap circleCut =	CirclecutHandler.circleCut(imageView.getContext(),(Bitmap)(message.obj),w,h);
							imageView.setImageBitmap(circleCut);
							setBitmapIntoCache(name+"circleCut", circleCut);
						}
						
						// Only the raw download is written to SD, not the cut copy, and the raw
						// bitmap is not cached; the next load reads it back from the file.
						Bitmap obj = (Bitmap) message.obj;
						saveImage(imageView.getContext(), getFileName(url), obj);
						// 回收Bitmap
						if(obj!=null && !obj.isRecycled()){
							obj.recycle();
						}
					}
				}
			}
		};

		// offerd 扔到队列 -- 线程池开始下载
		pool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				// Each call uses Message.obtain(), so the result travels as message.obj to the
				// handler's thread.
				message.obj = downloadBitmap(url, w, h, true);
				handler.sendMessage(message); // 给管道 传值
			}

		});
	}

	/**
	 * 本地加载默认头像(不圆脚)
	 * 
	 * @param name
	 *            default用户类型
	 * @param imageView
	 */
	public void loadDefaultHead(String name, ImageView imageView) {
		// Tags the view with the name, so a later download result for an earlier URL is dropped by
		// the tag check.
		imageViews.put(imageView, name);
		Bitmap bitmap = null;
		// 根据 图片名 优先 从缓存中取图片
		bitmap = getBitmapFromCache(name);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}

		// "teacher" and "default" share one resource. Any other name leaves bitmap null, clearing
		// the view and caching an empty reference.
		if ("teacher".equals(name) || "default".equals(name)) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					2130837698);
		} else if ("parent_man".equals(name)) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					2130837642);
		} else if ("parent_woman".equals(name)) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					2130837643);
		}else if ("group".equals(name)){
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					2130837584);
		}
		imageView.setImageBitmap(bitmap);
		setBitmapIntoCache(name, bitmap);
	}

	/*
	 * 本地加载默认圆角头像
	 */
	public void loadDefaultCircleHead(String name, ImageView imageView,
			int width, int higth) {
		imageViews.put(imageView, name);
		Bitmap bitmap = null;
		// 根据 图片名 优先 从缓存中取图片，圆角头像与方头像分开缓存
		bitmap = getBitmapFromCache("circle_" + name);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}

		// Only "teacher", "default", "parent_man" and "parent_woman" give an image here; any other
		// name shows null.
		if ("teacher".equals(name) || "default".equals(name)) {
			bitmap = CirclecutHandler.circleCut(context, 2130837698,
					width, higth);
		} else if ("parent_man".equals(name)) {
			bitmap = CirclecutHandler.circleCut(context,
					2130837642, width, higth);
		} else if ("parent_woman".equals(name)) {
			bitmap = CirclecutHandler.circleCut(context,
					2130837643, width, higth);
		}
		imageView.setImageBitmap(bitmap);
		setBitmapIntoCache("circle_" + name, bitmap);
	}

	/**
	 * 加载网络头像
	 * 
	 * @param url
	 * @param imageView
	 * @param w
	 * @param h
	 */
	public void loadHead(final String url, final ImageView imageView,
			final int w, final int h) {
		// Like loadBitmap, but shows the raw image without cutting and falls back to the square
		// "default" head.
		final String name = getFileName(url);
		imageViews.put(imageView, url);
		Bitmap bitmap = null;

		// 根据 图片名 优先 从缓存中取图片
		bitmap = getBitmapFromCache(name);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}

		// 从SD卡中加载图片
		final String sdpath = ConfigInfo.SDPATH + dir + File.separator + name;
		File f = new File(sdpath);
		if (f.exists()) { // 图片存在SD卡里时
			bitmap = getBitmapFromSD(imageView.getContext(), name, true);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				setBitmapIntoCache(name, bitmap);
			} else {
				// 设置默认图片
				loadDefaultHead("default", imageView);
			}
			return;
		}

		// 图片既不在缓存 有不在SD卡 就从网络下载
		// 设置默认图片
		loadDefaultHead("default", imageView);

		// 加入任务队列
		imageViews.put(imageView, url);
		// Re-tags the view with the URL, since loadDefaultHead just set it to "default";
		// queueRoundJob's handler checks this tag.
		queueRoundJob(url, imageView, w, h);
	}

	/**
	 * 加载网络图片--- (大分辨率 图片)
	 * 
	 * @param url
	 * @param imageView
	 */
	public void loadPicBitmap(final String url, final ImageView imageView,
			final ProgressBar p) {

		final String name = getFileName(url);
		imageViews.put(imageView, url);
		Bitmap bitmap = null;

		// 根据 图片名 优先 从缓存中取图片
		bitmap = getBitmapFromCache(name);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// The progress bar is hidden on every path that ends here, including an SD file that
			// fails to decode.
			if (p != null) {
				p.setVisibility(View.GONE);
			}
			return;
		}

		// 从SD卡中加载图片
		final String sdpath = ConfigInfo.SDPATH + dir + File.separator + name;
		File f = new File(sdpath);
		if (f.exists()) { // 图片存在SD卡里时
			bitmap = getBitmapFromSD(imageView.getContext(), name, false);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				setBitmapIntoCache(name, bitmap);
			}
			if (p != null) {
				p.setVisibility(View.GONE);
			}
			return;
		}

		// 图片既不在缓存 有不在SD卡 就从网络下载
		// 加入任务队列
		queuePicJob(url, imageView, p);
	}

	/**
	 * 图片--- 下载分配任务 网络下载 (大分辨率 图片)
	 * 
	 * @param url
	 * @param imageView
	 */
	public void queuePicJob(final String url, final ImageView imageView,
			final ProgressBar p) {
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				// Hidden as soon as any result arrives, even a null or stale one, before the tag
				// check.
				if (p != null) {
					p.setVisibility(View.GONE);
				}

				String tag = (String) imageViews.get(imageView);
				if (tag != null && tag.equals(url)) {
					if (message.obj != null) { // 从管道中取图片给
						Bitmap obj = (Bitmap) message.obj;
						imageView.setImageBitmap(obj);
						saveImage(imageView.getContext(), getFileName(url), obj);
						// Cached under the full URL, whereas loadPicBitmap looks up the file name.
						setBitmapIntoCache(url, obj);

					}
				}
			}

		};

		pool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				// The converted value is passed as both width and height.
				int px = DimensionUtil.px2dip(context, 500.0F);
				message.obj = downloadBitmap(url, px, px, false);
				handler.sendMessage(message); // 给管道 传值
			}

		});
	}

	/**
	 * 圆角图片--- 下载分配任务 网络下载
	 * 
	 * @param url
	 * @param imageView
	 */
	public void queueRoundJob(final String url, final ImageView imageView,
			final int w, final int h) {
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				String tag = (String) imageViews.get(imageView);
				if (tag != null && tag.equals(url)) {
					if (message.obj != null) { // 从管道中取图片给
						Bitmap bitmap = (Bitmap) message.obj;
						// Key is URL plus width plus height: url "a/b.jpg" with w = 80, h = 80
						// gives "a/b.jpg8080".
						setBitmapIntoCache(url + w + h, bitmap);
						imageView.setImageBitmap(bitmap);
						saveImage(imageView.getContext(), getFileName(url),
								bitmap);
					}
				}
			}

		};

		pool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				message.obj = downloadBitmap(url, w, h, true);
				handler.sendMessage(message); // 给管道 传值
			}
		});
	}
	
	/**
	 * 根据资源 id 加载图片
	 * @param res 资源 id
	 * @param imageView
	 * @param w px
	 * @param h px
	 */
	public void loadBitmapByRes(int res,ImageView imageView,final int w, final int h) {
		// The decimal text of the id serves as both view tag and cache key.
		imageViews.put(imageView, res + "");
		Bitmap bitmap = null;
		// 根据 图片名 优先 从缓存中取图片
		bitmap = getBitmapFromCache(res + "");
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		
		// w and h play no part in the decode, so the first call's bitmap is reused for every size.
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				res);
		imageView.setImageBitmap(bitmap);
		setBitmapIntoCache(res+"", bitmap);
	}

}
