package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

/**
 * Stand-in for Fresco's entry point: set up once by the application, it holds the image pipeline
 * (the disk cache) and makes controller builders for drawee views.
 */
public class Fresco {
    private static ImagePipelineFactory factory;

    /** Each call starts over with the cache of the given application. */
    public static synchronized void initialize(Context context) {
        factory = new ImagePipelineFactory(context.getApplicationContext());
    }

    public static ImagePipelineFactory getImagePipelineFactory() {
        if (factory == null) {
            throw new IllegalStateException("Fresco was not initialized");
        }
        return factory;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
