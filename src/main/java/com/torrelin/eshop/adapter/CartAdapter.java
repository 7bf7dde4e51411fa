/*
 * Shows the cart rows from a list of DBCart records and tracks which rows the user has ticked.
 * Each row shows a picture, name, unit price and quantity. Tapping a row opens
 * GoodsDetailActivity, the minus and plus buttons write the new quantity to the database through
 * DBManipulater, and the checkbox edits the selection. Callers fill the adapter with addAll, then
 * read getSelectList and getTotalMoney or call deleteSelectCart. Every change to quantity,
 * selection or deletion redraws the list and posts an OperationEvent on the default EventBus, so
 * subscribers can refresh totals.
 */
package com.torrelin.eshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.db.DBCart;
import com.torrelin.eshop.db.DBGoods;
import com.torrelin.eshop.db.DBManipulater;
import com.torrelin.eshop.event.OperationEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {
    /**
     * mListData holds the rows in display order, and mSelectList holds the ticked subset.
     * Membership tests use DBCart.equals through contains and remove.
     */
    private List<DBCart> mListData = new ArrayList<DBCart>();
    private List<DBCart> mSelectList = new ArrayList<DBCart>();
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Shared by all row listeners to save quantity changes and deletions.
     */
    private final DBManipulater mDBManipulater;

    public CartAdapter(Context pContext) {
        mContext = pContext;
        mInflater = LayoutInflater.from(mContext);
        mDBManipulater = new DBManipulater(mContext);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public DBCart getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears the selection together with the rows, so no ticked record outlives its row.
     */
    public void removeAll(){
        mListData.clear();
        mSelectList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without removing duplicates and leaves the current selection as it is.
     */
    public void addAll(List<DBCart> pList) {
        mListData.addAll(pList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the view's tag when the list recycles a row, so findViewById
        // runs only when a row is first inflated.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_item_cart_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DBCart cart = getItem(position);
        final DBGoods item = cart.getdBGoods();
        // A null image URL becomes an empty string, so Uri.parse always gets a non-null value.
        holder.mGoodsPic.setImageURI(Uri.parse(item.getGoodsImgUrl() == null ? "" : item.getGoodsImgUrl()));
        holder.mGoodsName.setText(item.getGoodsName());
        holder.mGoodsCount.setText(String.valueOf(cart.getGoodsCount()));
        // The space flag in "% .2f" adds a leading space to positive values, so a price of 12.5 is
        // shown after the currency sign as " 12.50".
        holder.mGoodsPrice.setText("￥" + String.format("% .2f", item.getGoodsPrice()));
        // A recycled view may still show an earlier row's tick, so the checkbox is set from
        // mSelectList on every bind.
        holder.mGoodCB.setChecked(mSelectList.contains(cart));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                String url = item.getGoodsUrlPath();
                // A path already containing an http or https scheme is passed as is. Any other
                // value, such as "/goods/7.html", is appended to a fixed site prefix.
                if(null!=url && (url.trim().contains("http://") || url.trim().contains("https://"))){
                    intent.putExtra("URL", url);
                }else{
                    intent.putExtra("URL", "http://app1.shop.example/b2cshop"+url);
                }
                mContext.startActivity(intent);
            }
        });

        holder.mCutBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int count = cart.getGoodsCount();
                // Only decrements while the quantity is above 1, so this button never takes it
                // below 1.
                if(count>1){
                    // The database is updated before the in-memory record, and the list is redrawn
                    // afterwards so the new count shows.
                    mDBManipulater.updateDBCart(cart,count-1);
                    cart.setGoodsCount(count-1);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new OperationEvent(true, false));
                }
            }
        });
        holder.mAddBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int count = cart.getGoodsCount();
                mDBManipulater.updateDBCart(cart,count+1);
                cart.setGoodsCount(count+1);
                notifyDataSetChanged();
                EventBus.getDefault().post(new OperationEvent(true, false));
            }
        });
        holder.mGoodCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CheckBox m = (CheckBox) v;
				if (m.isChecked()) {
					// The contains checks keep mSelectList free of duplicates and make a repeated
					// tick or untick do nothing.
					if (!mSelectList.contains(cart)) {
						mSelectList.add(cart);
					}
				} else {
					if (mSelectList.contains(cart)) {
						mSelectList.remove(cart);
					}
				}
                notifyDataSetChanged();
                EventBus.getDefault().post(new OperationEvent(true, false));
            }
        });
        return convertView;
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and can alter the adapter's
     * selection.
     */
    public List<DBCart> getSelectList(){
        return mSelectList;
    }

    /**
     * Compares counts only. Two empty lists give false, and 3 of 3 gives true.
     */
    public boolean isCheckAllOn(){
        int count = mSelectList.size();
        int size = mListData.size();
        return (count!=0 && size != 0 && count == size);
    }

    /**
     * Ignores records that are not among the current rows and adds to the existing selection
     * without clearing it first.
     */
    public void setSelectList(List<DBCart> pList){
        for (DBCart cart : pList){
            if(mListData.contains(cart)){
                mSelectList.add(cart);
            }
        }
        notifyDataSetChanged();
    }

    public void selectAll(){
        for(DBCart cart : mListData){
            if(!mSelectList.contains(cart)){
                mSelectList.add(cart);
            }
        }
        notifyDataSetChanged();
    }

    public void clearAllList(){
        mSelectList.clear();
        notifyDataSetChanged();
    }

    /**
     * Deletes each ticked record from the database by goods id and user name, then drops those
     * records from the rows. The selection is cleared last because both earlier steps read it.
     */
    public void deleteSelectCart(){
        for(DBCart cart : mSelectList){
            mDBManipulater.deleteDBCart(cart.getGoodsId(),cart.getUserName());
        }
        mListData.removeAll(mSelectList);
        mSelectList.clear();
        notifyDataSetChanged();
        EventBus.getDefault().post(new OperationEvent(true, false));
    }

    public String getTotalMoney(){
        double totalMoney = 0.0;
        for(DBCart cart : mSelectList){
            // Sums quantity times unit price over the ticked rows only. For example, 2 × 9.5 + 1 ×
            // 3.0 gives 22.0, formatted as " 22.00" after the label.
            totalMoney += cart.getGoodsCount()*cart.getdBGoods().getGoodsPrice();
        }
        return "合计：￥"+ String.format("% .2f",totalMoney);
    }

    /**
     * Holds the row's child views, looked up once per inflated layout.
     */
    public class ViewHolder {
        public final View root;
        public final SimpleDraweeView mGoodsPic;
        public final CheckBox mGoodCB;
        public final TextView mGoodsName;
        public final TextView mGoodsPrice;
        public final TextView mGoodsCount;
        public final ImageButton mCutBtn;
        public final ImageButton mAddBtn;

        public ViewHolder(View root) {
            mGoodsPic = (SimpleDraweeView) root.findViewById(R.id.iv_goods);
            mGoodCB = (CheckBox) root.findViewById(R.id.cb_goods);
            mGoodsName = (TextView) root.findViewById(R.id.tv_goods_name);
            mGoodsPrice = (TextView) root.findViewById(R.id.tv_goods_price);
            mGoodsCount = (TextView) root.findViewById(R.id.tv_count);
            mCutBtn = (ImageButton) root.findViewById(R.id.btn_cut);
            mAddBtn = (ImageButton) root.findViewById(R.id.btn_add);

            this.root = root;
        }
    }
}
