/*
 * Wraps the Universal Image Loader library's process-wide ImageLoader. It configures that loader
 * once and offers display methods that each choose their own placeholders and caching rules.
 * getImageLoader is the only way to obtain the wrapper: it builds the single instance on the first
 * call and, on every call, initializes the library if that has not yet happened, so the display
 * methods always run on an initialized loader. The memory cache gets one eighth of the heap limit,
 * and every option set except the head-image one caches in memory and on disk.
 */
package com.torrelin.eshop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.torrelin.eshop.R;

public class WeiboImageLoader {
	private final static String TAG = "WeiboImageLoader";
    /**
     * Bytes given to the LRU memory cache; set from getCacheSize before the configuration is
     * built.
     */
    private int cacheSize = 0;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsClassification;
    private DisplayImageOptions optionsUserAvatar;
    private DisplayImageOptions optionsHeadImage;
    private DisplayImageOptions optionsAdvertImage;
    
    private ImageLoaderConfiguration config;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private static WeiboImageLoader weiboImageLoader;
	private WeiboImageLoader(Context context) {
		cacheSize = getCacheSize();
		// Uses six worker threads just below normal priority, and LIFO order starts the most
		// recently requested images first. Only one decoded size per image URI is kept in memory.
		// The disk cache is capped at 52428800 bytes (50 MiB) and 100 files, named by the URI's
		// hash code.
		config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 1)
		.threadPoolSize(6)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new LruMemoryCache(cacheSize))
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.diskCacheSize(50 * 1024 * 1024)
		.diskCacheFileCount(100)
		.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.build();
		
		// The library's global instance, shared by the whole process, so the init and cache
		// clearing done here affect every user of it.
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

		// ARGB_4444 stores 2 bytes per pixel, half of ARGB_8888, so a 100x100 bitmap takes 20000
		// bytes instead of 40000. The same drawable shows while loading, for an empty URI and on
		// failure.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading) // 下载期间
		.showImageForEmptyUri(R.drawable.loading) //图片或缓存找不到
		.showImageOnFail(R.drawable.loading) // 图片加载错误
		.cacheInMemory(true) // 启用记忆缓存
		.cacheOnDisk(true) // 启用磁盘缓存
		.considerExifParams(true) // 考虑EXIF参数
		.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		
		optionsClassification = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.category_logo) // 下载期间
		.showImageForEmptyUri(R.drawable.category_logo) //图片或缓存找不到
		.showImageOnFail(R.drawable.category_logo) // 图片加载错误
		.cacheInMemory(true) // 启用记忆缓存
		.cacheOnDisk(true) // 启用磁盘缓存
		.considerExifParams(true) // 考虑EXIF参数
		.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		
		optionsUserAvatar = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.search) // 下载期间
		.showImageForEmptyUri(R.drawable.search) //图片或缓存找不到
		.showImageOnFail(R.drawable.search) // 图片加载错误
		.cacheInMemory(true) // 启用记忆缓存
		.cacheOnDisk(true) // 启用磁盘缓存
		.considerExifParams(true) // 考虑EXIF参数
		.displayer(new SimpleBitmapDisplayer())// 直接显示图片
		.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		
		// Head images bypass both caches, so each display fetches the image again; a transparent
		// color shows while loading, and head_default shows for an empty URI or on failure.
		optionsHeadImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(android.R.color.transparent) // 下载期间
		.showImageForEmptyUri(R.drawable.head_default) //图片或缓存找不到
		.showImageOnFail(R.drawable.head_default) // 图片加载错误
		.resetViewBeforeLoading(false) // default
		.cacheInMemory(false) // 不启用记忆缓存
		.cacheOnDisk(false) // 不启用磁盘缓存
		.considerExifParams(false) // 不考虑EXIF参数
		.displayer(new SimpleBitmapDisplayer())// 直接显示图片
		.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		
		optionsAdvertImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.search) // 下载期间
		.showImageForEmptyUri(R.drawable.search) //图片或缓存找不到
		.showImageOnFail(R.drawable.search) // 图片加载错误
		.cacheInMemory(true) // 启用记忆缓存
		.cacheOnDisk(true) // 启用磁盘缓存
		.considerExifParams(true) // 考虑EXIF参数
		.displayer(new SimpleBitmapDisplayer())// 直接显示图片
		.bitmapConfig(Bitmap.Config.ARGB_4444).build();
		
		
	}
	private void init(Context context) {
		// The library accepts a single configuration, so only the first call initializes it; later
		// calls find it inited and do nothing.
		if (!imageLoader.isInited()) {
			LogUtil.d(TAG, "imageLoader.init ");
			if (config == null) {
				LogUtil.d(TAG, "config new ImageLoaderConfiguration ");
				config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.threadPoolSize(6)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(cacheSize))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
			}
			imageLoader.init(config);
		} 
	}
	
	public void displayAvatarImage(String imageUrl, ImageView imageView) {
		//显示用户头像
		imageLoader.displayImage(imageUrl, imageView, optionsUserAvatar);
	}
	
	public void displayAdvertImage(String imageUrl, ImageView imageView) {
		//显示广告图
		imageLoader.displayImage(imageUrl, imageView, optionsAdvertImage);
	}
	
	public void displayHeadImage(String imageUrl, ImageView imageView) {
		//显示用户头像
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		imageLoader.displayImage(imageUrl, imageView, optionsHeadImage);
	}
	
	public void displayImage(String imageUrl, ImageView imageView) {
		imageLoader.displayImage(imageUrl, imageView, options);
	}
	
	public void displayClassificationImage(String imageUrl, ImageView imageView) {
		//显示分类图
		imageLoader.displayImage(imageUrl, imageView, optionsClassification);
	}
	
	public void displayItemImage(String imageUrl, ImageView imageView) {
		//显示条目图片
		imageLoader.displayImage(imageUrl, imageView, options);
	}
	
	public void displayImage(String imageUrl, ImageView imageView,	DisplayImageOptions options) {
		imageLoader.displayImage(imageUrl, imageView, options);
	}
	
	public void displayImage(String imageUrl, ImageView imageView,	
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		// Uses the default options together with the caller's listeners, which receive loading
		// events and download progress.
		imageLoader.displayImage(imageUrl, imageView, options, listener, progressListener);
	}
	
	public static WeiboImageLoader getImageLoader(Context context) {
        if (weiboImageLoader == null) {
        	weiboImageLoader = new WeiboImageLoader(context);
        } 
        // Runs on every request, not only the first; once the library is inited it does nothing.
        weiboImageLoader.init(context);
        return weiboImageLoader;
    }
	
    public static int getMaxMemory() {
        // maxMemory() returns the heap limit in bytes as a long, which is narrowed to int here.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        return maxMemory;
    }

    public static int getCacheSize() {
        int maxMemory = getMaxMemory();
        // One eighth of the heap limit: with a 268435456-byte (256 MiB) limit, the memory cache
        // gets 33554432 bytes (32 MiB).
        int cacheSize = maxMemory / 8;
        return cacheSize;
    }
}
