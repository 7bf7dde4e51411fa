package com.b2c1919.app.widget.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * The scanner view of the scan screen. Stand-in for the camera: there is no camera preview in this
 * build, startCamera, stopCamera and setAutoFocus only keep the state, and the view shows a dark
 * frame with the viewfinder over it. A picture file handed to onPreviewFile is decoded for real
 * with ZXing, and a code found in it goes to the result handler.
 */
public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final View viewFinderView;
    private ResultHandler resultHandler;
    private boolean cameraRunning;
    private boolean autoFocus;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#222222"));
        viewFinderView = new ViewFinderView(context);
        addView(viewFinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public View getViewFinderView() {
        return viewFinderView;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * @param cameraId the camera to open, -1 for the default back camera
     */
    public void startCamera(int cameraId) {
        cameraRunning = true;
    }

    public void stopCamera() {
        cameraRunning = false;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    /**
     * Decodes the picture at path; a code found goes to the result handler, a picture without one
     * (or not readable) gives nothing.
     */
    public void onPreviewFile(String path) {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        Result result = decode(bitmap);
        bitmap.recycle();
        if (result != null && resultHandler != null) {
            resultHandler.handleResult(result);
        }
    }

    private static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * The square frame in the middle that the code is held in.
     */
    static class ViewFinderView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ViewFinderView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#4caf50"));
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
