// Stands in for the Baidu map SDK's BitmapDescriptor: an image for a marker or info window. A
// view's image is drawn when it is made; a resource is kept by id; an asset is not read (the
// stand-in MapView draws every marker as a plain dot).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    void showIn(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (resourceId != 0) {
            view.setImageResource(resourceId);
        }
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
