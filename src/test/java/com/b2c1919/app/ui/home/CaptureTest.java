/*
 * Tests the scanner screen's two ways into the URL router. The first encodes PRODUCT as a 300 ×
 * 300 QR code with ZXing and writes it to a temporary PNG. It hands that file back as the image
 * selector's result after the gallery button. The second passes a ZXing Result straight to
 * handleResult, first while the typed-code view is shown and then after switching back to
 * scanning. opened resolves the next started intent to the activity class Android would choose.
 */
package com.b2c1919.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.biz.imageselector.MultiImageSelectorActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrelin.eshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner, started by name (only the old web home opened it): a code scanned opens what it names
 * through the URL router.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /**
     * A product deep link that the router resolves to ProductDetailActivity.
     */
    private static final String PRODUCT = "b2c1919://app.shop.example/b2c1919/product/detail?id=1";

    /** The screen the code's link opens. */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which is how the typed-code case is checked.
        return next == null ? null : RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name;
    }

    @Test
    public void aQrCodeInAPictureFromTheGalleryOpensTheProductItNames() throws Exception {
        BitMatrix code = new QRCodeWriter().encode(PRODUCT, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Each set module of the matrix becomes a black pixel (0) and every other pixel
                // white (0xffffff).
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", picture);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        activity.findViewById(R.id.btn_gallery).performClick();
        // The gallery is started for a result, and that same intent is used to hand the picked
        // file's path back as RESULT_OK under EXTRA_RESULT.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(picture.getPath()))));

        assertEquals(ProductDetailActivity.class.getName(), opened(activity));
    }

    @Test
    public void whileACodeIsTypedTheCameraIsIgnoredUntilScanningIsChosenAgain() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Result seen = new Result(PRODUCT, null, null, BarcodeFormat.QR_CODE);

        activity.findViewById(R.id.btn_barcode).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_barcode).getVisibility());
        // While the typed-code view is visible, a camera result opens nothing.
        activity.handleResult(seen);
        assertNull(opened(activity));

        activity.findViewById(R.id.btn_scan).performClick();
        Wait.until(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.view_barcode).getVisibility());
        // After scanning is chosen and the typed-code view is gone, the same result opens the
        // product.
        activity.handleResult(seen);
        assertEquals(ProductDetailActivity.class.getName(), opened(activity));
    }
}
