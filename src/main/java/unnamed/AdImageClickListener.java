/*
 * Turns a view click into a call to AdImageHolder.onAdClick with the AdsInfo captured at creation,
 * so each listener instance is bound to one ad entry.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.ui.holder.AdImageHolder;

public final class AdImageClickListener implements View.OnClickListener {
    private final AdsInfo info;
    private AdImageClickListener(AdsInfo info) {
        this.info = info;
    }
    public static View.OnClickListener create(AdsInfo info) {
        return new AdImageClickListener(info);
    }
    private static View.OnClickListener createCopy(AdsInfo info) {
        return new AdImageClickListener(info);
    }
    @Override
    public void onClick(View view) {
        // The clicked view is passed after the captured info, and nothing is read from it here.
        AdImageHolder.onAdClick(info, view);
    }
}
