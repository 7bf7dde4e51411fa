/*
 * Lists search results, with each row showing a product's image, name, price, market retail price
 * and a divider; tapping a row opens the product detail screen. getView binds a row from the
 * ProductBean at its position and attaches a click listener. The listener sends the product's page
 * address, built from the base URL and the product path, to GoodsDetailActivity. getItem returns
 * null and getItemId returns 0, so the product reaches the next screen through the listener rather
 * than through item lookup.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.activity.mobel.entity.ProductBean;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.util.WeiboImageLoader;

import java.util.List;

public class SearchProductAdapter extends BaseAdapter {

	private List<ProductBean> productList;
	private Context context;

	protected static final String TAG = "SearchProductAdapter";
	private WeiboImageLoader imageLoader;

	public SearchProductAdapter(Context context, List<ProductBean> productList) {
		this.context = context;
		this.productList = productList;
		imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemView holder = null;
		// Any position inside the list passes the second test, so each call for a valid row
		// inflates and binds a new row. The tag branch is reached only for a recycled view at a
		// position at or past the list size.
		if (convertView == null || position < productList.size()) {

			convertView = LayoutInflater.from(context).inflate(R.layout.searchproduct_list_item, null);

			holder = new ItemView();
			holder.itemImageView = (ImageView) convertView.findViewById(R.id.priduct_img);
			holder.itemIntro_tv = (TextView) convertView.findViewById(R.id.priduct_intro);
			holder.itemPrice_tv = (TextView) convertView.findViewById(R.id.priduct_price);
			holder.itemPriceSale_tv = (TextView) convertView.findViewById(R.id.priduct_price_sale);
			holder.dividerline = convertView.findViewById(R.id.divider_products_list);

			convertView.setTag(holder);

			// Declared final so the click listener below can capture this row's product.
			final ProductBean productBean = productList.get(position);

			holder.itemIntro_tv.setText(productBean.getName());
			// Values are shown as received, with only the yuan sign added in front: a price of
			// 25.5 shows "￥25.5".
			holder.itemPrice_tv.setText("￥" + productBean.getPrice());
			holder.itemPriceSale_tv.setText("市场零售价：￥" + productBean.getMarketPrice());
			imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
			imageLoader.displayItemImage(productBean.getImage(), holder.itemImageView);
			// A null or blank image address is followed by a second request for a fixed drawable
			// URI, so the row shows a bundled drawable instead.
			if (productBean.getImage() == null || productBean.getImage().trim().length() == 0) {
				imageLoader.displayItemImage("drawable://2130837634", holder.itemImageView);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsDetailActivity.class);
					// The detail URL is the base URL returned by Utils.baseUrlGetFromStringXML
					// followed by the product path, passed under the extra key "URL".
					String url = Utils.baseUrlGetFromStringXML(context) + productBean.getPath();
					intent.putExtra("URL", url);
					context.startActivity(intent);
				}
			});

			// The last row hides its divider so the list ends without a trailing line: with 5
			// products, only position 4 hides it.
			if (position == productList.size() - 1) {
				holder.dividerline.setVisibility(View.GONE);
			} else {
				holder.dividerline.setVisibility(View.VISIBLE);
			}

		} else {
			holder = (ItemView) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter; getView stores it as the row
	 * tag.
	 */
	private static class ItemView {
		public ImageView itemImageView;
		public TextView itemIntro_tv, itemPrice_tv, itemPriceSale_tv;
		public View dividerline;
	}
}
