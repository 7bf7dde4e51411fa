/*
 * Fills a three-column brand grid with six square item_shop_brand cells, inflating a new view for
 * each position instead of reusing convertView.
 */
package com.b2c1919.app.ui.brand;

import android.view.ViewGroup;
import android.widget.AbsListView;

import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.holder.BrandViewHolder;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

class ShopBrandAdapter extends BaseArrayListAdapter<Object> {

    public ShopBrandAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        android.view.View item = createView(R.layout.item_shop_brand, parent);
        BrandViewHolder holder = new BrandViewHolder(item);
        int padding = Utils.dip2px(18);
        // Each cell's side is a third of the screen width minus an 18 dp allowance: if that
        // allowance is 54 pixels on a 1080-pixel screen, each cell is (1080 - 54) / 3 = 342
        // pixels.
        int conwidth = (item.getResources().getDisplayMetrics().widthPixels - padding) / 3;
        holder.setIconSize(conwidth);
        item.setLayoutParams(new AbsListView.LayoutParams(conwidth, conwidth));
        return item;
    }
}
