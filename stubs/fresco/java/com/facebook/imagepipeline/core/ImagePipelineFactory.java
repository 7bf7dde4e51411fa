package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.FileCache;

import java.io.File;

/**
 * Stand-in for Fresco's ImagePipelineFactory: owns the main disk cache, in the app's cache folder.
 */
public class ImagePipelineFactory {
    private final FileCache mainFileCache;

    public ImagePipelineFactory(Context context) {
        mainFileCache = new FileCache(new File(context.getCacheDir(), "image_cache"));
    }

    public FileCache getMainFileCache() {
        return mainFileCache;
    }
}
