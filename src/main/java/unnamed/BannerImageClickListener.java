/*
 * Turns a view click into a call to BannerImageHolder.onBannerClick, using the ProductAdvInfo
 * fixed when create built this listener.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductAdvInfo;
import com.b2c1919.app.ui.holder.BannerImageHolder;

public final class BannerImageClickListener implements View.OnClickListener {
    private final ProductAdvInfo info;
    private BannerImageClickListener(ProductAdvInfo info) {
        this.info = info;
    }
    /**
     * A new listener is built per call, so each banner view can carry its own info.
     */
    public static View.OnClickListener create(ProductAdvInfo info) {
        return new BannerImageClickListener(info);
    }
    private static View.OnClickListener createCopy(ProductAdvInfo info) {
        return new BannerImageClickListener(info);
    }
    @Override
    public void onClick(View view) {
        // The view is forwarded as the second argument and is not inspected here.
        BannerImageHolder.onBannerClick(info, view);
    }
}
