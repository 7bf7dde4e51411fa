/*
 * Fresco starts a request only once the view is attached to a window and keeps decoded images in
 * memory caches. Here, loading starts in setController whether or not the view is attached, and
 * local images are decoded on the calling thread before it returns. Each http image is also read
 * back and decoded from the disk cache every time it is set.
 */
package com.facebook.drawee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that shows the image of a URI. res://,
 * asset://, file:// and content:// images load at once; http(s) images are downloaded on a
 * background thread into Fresco's main disk cache and read from there next time. Until the image
 * is there the placeholder shows, and the failure image if it cannot be had; pictures are decoded
 * one at a time. Its hierarchy holds the placeholder, failure and overlay images, the scale types,
 * the fade and the corner radius.
 */
public class SimpleDraweeView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    /** One picture is decoded at a time: native decoders running at once abort the JVM under Robolectric's graphics. */
    private static final Object DECODING = new Object();

    private DraweeController controller;
    private Drawable image;
    private boolean failed;
    private int loadGeneration;
    private boolean ready;

    private Drawable placeholder;
    private Drawable failure;
    private Drawable overlay;
    private Drawable pressedOverlay;
    private ImageView.ScaleType actualScaleType = ImageView.ScaleType.CENTER_CROP;
    private ImageView.ScaleType placeholderScaleType = ImageView.ScaleType.CENTER_INSIDE;
    /**
     * This starts at 0, so no fade runs until setFadeDuration is called. Fresco's hierarchy fades
     * for 300 ms by default.
     */
    private int fadeDuration;
    private float cornerRadius;
    private final Path clip = new Path();

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (super.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
            actualScaleType = super.getScaleType();
        }
        ready = true;
        showCurrent();
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        image = null;
        failed = false;
        final int generation = ++loadGeneration;
        showCurrent();
        final Uri uri = controller == null ? null : controller.getUri();
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            LOADER.execute(() -> {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = download(uri);
                } catch (Throwable e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Throwable cause = error;
                new Handler(Looper.getMainLooper()).post(() -> deliver(generation,
                        result == null ? null : new BitmapDrawable(getResources(), result), cause));
            });
        } else {
            try {
                deliver(generation, loadLocal(uri), null);
            } catch (Exception e) {
                deliver(generation, null, e);
            }
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(new DraweeController(uri, null));
    }

    /**
     * Fresco sets these images on the view's GenericDraweeHierarchy. The stub keeps them, and the
     * scale types, fade and corner radius, on the view itself.
     */
    public void setPlaceholderImage(Drawable drawable) {
        placeholder = drawable;
        showCurrent();
    }

    public void setPlaceholderImageScaleType(ScalingUtils.ScaleType scaleType) {
        placeholderScaleType = scaleType.toImageViewScaleType();
        showCurrent();
    }

    public void setFailureImage(Drawable drawable) {
        failure = drawable;
        showCurrent();
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        setScaleType(scaleType.toImageViewScaleType());
    }

    /** The scale type of the actual image; the placeholder keeps its own. */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (!ready) {
            super.setScaleType(scaleType);
            return;
        }
        actualScaleType = scaleType;
        showCurrent();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ready ? actualScaleType : super.getScaleType();
    }

    public void setFadeDuration(int durationMs) {
        fadeDuration = durationMs;
    }

    public void setOverlayImage(Drawable drawable) {
        overlay = drawable;
        invalidate();
    }

    public void setPressedStateOverlay(Drawable drawable) {
        pressedOverlay = drawable;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    /** A drawable of the app's resources, or null for 0. */
    protected Drawable drawableOf(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
    }

    private void showCurrent() {
        if (!ready) {
            return;
        }
        if (image != null) {
            super.setScaleType(actualScaleType);
            super.setImageDrawable(image);
        } else {
            super.setScaleType(placeholderScaleType);
            super.setImageDrawable(failed && failure != null ? failure : placeholder);
            setImageAlpha(255);
        }
    }

    private void deliver(int generation, Drawable drawable, Throwable error) {
        if (generation != loadGeneration) {
            return;
        }
        ControllerListener listener = controller.getControllerListener();
        if (drawable != null) {
            image = drawable;
            showCurrent();
            if (fadeDuration > 0) {
                ValueAnimator fade = ValueAnimator.ofInt(0, 255).setDuration(fadeDuration);
                fade.addUpdateListener(a -> setImageAlpha((Integer) a.getAnimatedValue()));
                fade.start();
            }
            if (listener != null) {
                ImageInfo info = drawable instanceof BitmapDrawable
                        ? new ImageInfo(((BitmapDrawable) drawable).getBitmap().getWidth(),
                                ((BitmapDrawable) drawable).getBitmap().getHeight())
                        : new ImageInfo(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                listener.onFinalImageSet(controller.getId(), info, null);
            }
        } else {
            failed = true;
            showCurrent();
            if (listener != null) {
                listener.onFailure(controller.getId(), error);
            }
        }
    }

    private Drawable loadLocal(Uri uri) throws IOException {
        synchronized (DECODING) {
            String scheme = uri.getScheme();
            if ("res".equals(scheme)) {
                return drawableOf(Integer.parseInt(uri.getLastPathSegment()));
            }
            Bitmap bitmap;
            if ("file".equals(scheme)) {
                bitmap = BitmapFactory.decodeFile(uri.getPath());
            } else if ("asset".equals(scheme) || "content".equals(scheme)) {
                try (InputStream in = "asset".equals(scheme)
                        ? getContext().getAssets().open(uri.getPath().substring(1))
                        : getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                throw new IOException("unsupported image uri " + uri);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            return new BitmapDrawable(getResources(), bitmap);
        }
    }

    private static Bitmap download(Uri uri) throws IOException {
        FileCache cache = Fresco.getImagePipelineFactory().getMainFileCache();
        SimpleCacheKey key = new SimpleCacheKey(uri.toString());
        File file = cache.getResource(key);
        if (file == null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
                }
                try (InputStream in = connection.getInputStream()) {
                    file = cache.insert(key, in);
                }
            } finally {
                connection.disconnect();
            }
        }
        Bitmap bitmap;
        synchronized (DECODING) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap == null) {
            file.delete();
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (pressedOverlay != null) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (cornerRadius > 0) {
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        if (overlay != null) {
            overlay.setBounds(0, 0, getWidth(), getHeight());
            overlay.draw(canvas);
        }
        if (pressedOverlay != null && isPressed()) {
            pressedOverlay.setBounds(0, 0, getWidth(), getHeight());
            pressedOverlay.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
