package com.facebook.drawee.interfaces;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;

/**
 * Stand-in for Fresco's DraweeController: what a drawee view is to show (the URI) and whom it
 * tells once the image is set or has failed.
 */
public class DraweeController {
    private static int nextId;
    private final String id;
    private final Uri uri;
    private final ControllerListener listener;

    public DraweeController(Uri uri, ControllerListener listener) {
        this.id = "controller_" + (nextId++);
        this.uri = uri;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public ControllerListener getControllerListener() {
        return listener;
    }
}
