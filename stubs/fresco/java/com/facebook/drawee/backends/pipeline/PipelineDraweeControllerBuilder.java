package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Stand-in for Fresco's controller builder: collects the image URI and the listener to tell when
 * the image is set.
 */
public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private ControllerListener listener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** The stand-in's controllers hold no resources, so an old controller is not reused. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener listener) {
        this.listener = listener;
        return this;
    }

    public DraweeController build() {
        return new DraweeController(uri, listener);
    }
}
