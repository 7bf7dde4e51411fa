package com.biz.http.application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The image cache as the settings screen shows it: the size of Fresco's disk cache, and clearing
 * it.
 */
public class FrescoImageUtil {

	public static void clearCache() {
		Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
	}

	public static long getCacheSize() {
		return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
	}
}
