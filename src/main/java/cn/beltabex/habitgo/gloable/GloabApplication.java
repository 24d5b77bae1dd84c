/*
 * Sets up process-wide singletons when the app starts. onCreate stores the instance in a static
 * field, builds one HttpUtils client, and initializes the shared ImageLoader with its caches and
 * two display option sets. Other code reaches these through getApplication() and the getters,
 * which return null until onCreate has run.
 */
package cn.beltabex.habitgo.gloable;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.StrictMode;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.utils.StorageUtils;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.apache.http.client.CookieStore;

public class GloabApplication extends Application {

	private static GloabApplication mApplication;
	private HttpUtils mHttpUtils;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	private DisplayImageOptions mHeadImageOptions;
	public static CookieStore cookieStore = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before the init calls so that getApplication() already works for any code they
		// trigger.
		mApplication = this;
		initXUtils();
		initUniversalImageLoader();
	}

	/**
	 * 限制UI线程的操作，包括硬盘读写，网络操作，并加入logcat提示
	 */
	private void startStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectCustomSlowCalls()
				.detectDiskWrites().detectDiskReads().detectNetwork()
				.penaltyLog().penaltyFlashScreen().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedClosableObjects()
				.detectLeakedSqlLiteObjects()
				.penaltyLog().build());

	}

	private void initXUtils() {
		mHttpUtils = new HttpUtils("utf-8");
		// Passes the store the static field holds at this moment, which is null unless it was
		// assigned earlier. A later assignment to cookieStore does not change what HttpUtils
		// received here.
		mHttpUtils.configCookieStore(cookieStore);
		mHttpUtils.configRequestThreadPoolSize(5);
		mHttpUtils.configRequestRetryCount(3);
		mHttpUtils.configResponseTextCharset("utf-8");
		// Socket read and connect timeouts are both 8000 ms, and each request may be retried up to
		// 3 times.
		mHttpUtils.configSoTimeout(8000);
		mHttpUtils.configTimeout(8000);

	}

	private void initUniversalImageLoader() {
		mImageLoader = ImageLoader.getInstance();
		// One eighth of the VM heap limit in bytes; for example, a 256 MB limit gives a 32 MB
		// memory cache.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
		// Decoded images held in memory are capped at 500x500 pixels, and files on disk go to the
		// "imagecache" directory that StorageUtils resolves.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPoolSize(5)
				.memoryCacheExtraOptions(500, 500)
				.discCache(new UnlimitedDiskCache(
						StorageUtils.getFileInAppDir(true, "imagecache")))
				.discCacheFileCount(2000).memoryCache(new WeakMemoryCache())
				.memoryCacheSize(maxMemory).build();
		mImageLoader.init(config);
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageOnFail(R.drawable.default_load)
				.showImageOnLoading(R.drawable.default_load)
				.showImageForEmptyUri(R.drawable.default_load)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		// Matches the general options except for the placeholder, which is default_head instead of
		// default_load while loading, on failure and for an empty URI.
		mHeadImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageOnFail(R.drawable.default_head)
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	public static GloabApplication getApplication() {
		return mApplication;
	}

	public HttpUtils getHttpUtils() {
		return mHttpUtils;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public DisplayImageOptions getOptions() {
		return mDisplayImageOptions;
	}

	/**
	 * 头像专用option
	 */
	public DisplayImageOptions getHeadOptions() {
		return mHeadImageOptions;
	}

	/**
	 * Reads the static field directly, so it shows the latest assignment even if HttpUtils still
	 * holds the store it was given at setup.
	 */
	public CookieStore getCookie() {
		return GloabApplication.cookieStore;
	}

}
