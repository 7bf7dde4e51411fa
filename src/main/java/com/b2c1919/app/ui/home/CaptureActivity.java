/*
 * Shows a camera scanner screen with two bottom modes: scan mode, where decoded codes are opened
 * through startUrl, and barcode-entry mode, which hides the gallery panel and viewfinder and shows
 * the input panel. A gallery button launches the image selector, and the chosen image path comes
 * back in onActivityResult, where it is handed to the scanner view to decode from file. Button
 * listeners are built by factory classes and reach the private handlers through the static
 * on...Click bridges. The barcodeMode field is shared state: setBarcodeMode writes it and
 * handleResult reads it to drop scan results while the input panel is up.
 */
package com.b2c1919.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.widget.zxing.ZXingScannerView;
import com.biz.imageselector.MultiImageSelectorActivity;
import com.biz.util.LogUtil;
import com.biz.util.ToastUtils;
import com.google.zxing.Result;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.CaptureActivityBarcodeInputClickListener;
import unnamed.CaptureActivityGalleryClickListener;
import unnamed.CaptureActivityConfirmClickListener;
import unnamed.CaptureActivityScanModeClickListener;

public class CaptureActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private RelativeLayout galleryView;

    private RelativeLayout barcodeView;

    private ZXingScannerView scannerView;

    /**
     * Starts false; onCreate shows the matching panels through setBarcodeMode(false), and
     * handleResult ignores results while it is true.
     */
    private boolean barcodeMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(com.biz.http.R.color.color_transparent);

        setContentView(R.layout.activity_capture);

        mToolbar.setTitle(R.string.title_scan);

        final ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);

        // The scanner view is built in code and appended to the content_frame container; its
        // camera is only started in onResume.
        scannerView = new ZXingScannerView(this);

        contentFrame.addView(scannerView);

        // 二维码图库view
        galleryView = (RelativeLayout) findViewById(R.id.view_gallery);

        //二维码输入码
        final TextView barcodeBtn = (TextView) findViewById(R.id.btn_barcode);

        // 二维码图库
        final TextView galleryBtn = (TextView) findViewById(R.id.btn_gallery);

        // 条形码输入view
        barcodeView = (RelativeLayout) findViewById(R.id.view_barcode);

        final EditText barcodeEdit = (EditText) findViewById(R.id.edit_barcode);

        // 扫描二维码
        final TextView scanBtn = (TextView) findViewById(R.id.btn_scan);

        final TextView confirmBtn = (TextView) findViewById(R.id.btn_confirm);

        // Must run after galleryView, barcodeView and scannerView are assigned, since
        // setBarcodeMode touches all three; it opens the screen in scan mode.
        setBarcodeMode(false);

        //二维码输入码
        barcodeBtn.setOnClickListener(CaptureActivityBarcodeInputClickListener.create(this));

        // 二维码图库
        galleryBtn.setOnClickListener(CaptureActivityGalleryClickListener.create(this));

        // 确认按钮不做处理
        confirmBtn.setOnClickListener(CaptureActivityConfirmClickListener.getInstance());

        // 扫描二维码
        scanBtn.setOnClickListener(CaptureActivityScanModeClickListener.create(this));
    }

    /**
     * 二维码输入码
     *
     * @param activity
     * @param view
     */
    public static void onBarcodeInputClick(CaptureActivity activity, View view) {
        // Static bridge: the listener object holds the activity and calls in here, which forwards
        // to the private handler.
        activity.showBarcodeInput(view);
    }

    /**
     * 二维码输入码
     */
    private void showBarcodeInput(View view) {

        setViewDisableDelay(view);

        // Barcode mode shows the input panel and hides the viewfinder; the camera keeps running,
        // but handleResult drops whatever it decodes.
        setBarcodeMode(true);
    }

    /**
     * 二维码图库
     *
     * @param activity
     * @param view
     */
    public static void onGalleryClick(CaptureActivity activity, View view) {
        activity.openGalleryPicker(view);
    }

    /**
     * 二维码图库
     */
    private void openGalleryPicker(View view) {
        setViewDisableDelay(view);

        // The request code 2 given here is the one onActivityResult checks to recognise the
        // selector's reply.
        MultiImageSelectorActivity.selectPicture(getActivity(), 2);
    }

    /**
     * 扫描二维码
     *
     * @param activity
     * @param view
     */
    public static void onScanModeClick(CaptureActivity activity, View view) {
        activity.showScanMode(view);
    }

    /**
     * 扫描二维码
     */
    private void showScanMode(View view) {
        // Returns to scan mode; unlike the other two handlers this one does not call
        // setViewDisableDelay on the clicked view.
        setBarcodeMode(false);
    }

    private static void noOp(View view) {
    }

    public static void onConfirmClick(View view) {
        noOp(view);
    }


    public void setBarcodeMode(boolean barcodeMode) {

        this.barcodeMode = barcodeMode;

        // The gallery panel and the barcode panel are always opposite: for true the gallery is
        // GONE and the barcode panel VISIBLE, and the reverse for false.
        galleryView.setVisibility(barcodeMode ? View.GONE : View.VISIBLE);

        barcodeView.setVisibility(barcodeMode ? View.VISIBLE : View.GONE);

        // The viewfinder is only toggled when the scanner view returns one; a null viewfinder is
        // left alone.
        if (scannerView.getViewFinderView() != null) {
            scannerView.getViewFinderView().setVisibility(barcodeMode ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void handleResult(Result result) {
        // Results decoded while barcodeMode is true are discarded; otherwise the decoded text is
        // opened as a link through startUrl.
        if (!barcodeMode) {
            startUrl(result.getText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the image selector's reply with RESULT_OK is handled; a cancelled pick falls
        // through with no toast.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            List<String> paths = data.getStringArrayListExtra("select_result");
            // All returned paths are joined with no separator; with one selection this is just
            // that path. An empty list gives an empty string, which leads to the retry toast
            // instead of decoding.
            StringBuilder sb = new StringBuilder();

            for (String p : paths) {
                sb.append(p);
            }

            LogUtil.print(sb.toString());
            if (!TextUtils.isEmpty(sb.toString())) {
                scannerView.onPreviewFile(sb.toString());
            }else{
                ToastUtils.showShort(CaptureActivity.this, getString(R.string.text_toast_retry_choose_image));
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped on every pause and restarted in onResume, so it is released
        // whenever the screen leaves the front.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is registered again on each resume, before the camera is started.
        scannerView.setResultHandler(this);
        scannerView.startCamera(-1);
        scannerView.setAutoFocus(true);
    }
}
