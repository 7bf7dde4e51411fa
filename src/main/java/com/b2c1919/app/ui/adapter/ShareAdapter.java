/*
 * Builds and runs a bottom-sheet share picker. showShareSheet puts a three-column RecyclerView
 * inside a BottomSheetDialog and attaches a ShareAdapter whose items are the share_titles strings,
 * with icons from share_icon matched by index. A click dismisses the sheet, matches the tapped
 * title against share string resources to pick a ShareHelper channel, and then reports an
 * analytics event carrying the item id, trace id and media type. The static factories configure a
 * ShareHelper's image, url, message and title, then show the sheet. The context passed to them
 * must be a BaseActivity.
 */
package com.b2c1919.app.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.share.ShareHelper;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAdapter extends BaseRecyclerViewAdapter implements View.OnClickListener {


    protected BottomSheetDialog dialog;
    protected List<Integer> iconResIds;
    private ShareHelper shareHelper;
    private String itemId;
    private String traceId;

    public ShareAdapter(Context context, ShareHelper shareHelper, String itemId, String traceId) {
        super(context);
        this.itemId = itemId;
        this.traceId = traceId;
        // Titles and icon ids are paired by position, so both arrays must have the same order and
        // at least as many icons as titles.
        this.setItems(getContext2().getResources().getStringArray(R.array.share_titles));
        TypedArray typedArray = getContext2().getResources().obtainTypedArray(R.array.share_icon);
        iconResIds = Lists.newArrayList();
        for (int i = 0, size = typedArray.length(); i < size; i++) {
            // A missing or non-resource entry yields id 0.
            iconResIds.add(typedArray.getResourceId(i, 0));
        }
        // Returns the TypedArray to the framework. It must not be read after this.
        typedArray.recycle();
        this.shareHelper = shareHelper;
    }

    public static ShareHelper createShareHelperFromUri(Context context, String urlString) {
        ShareHelper shareHelper = null;
        // Returns null, and shows nothing, when urlString is null or its path does not start with
        // "/b2c1919/share". A query parameter that is absent is passed on as null.
        if (urlString != null) {
            Uri uri = Uri.parse(urlString);
            if (uri.getPath() != null && uri.getPath().startsWith("/b2c1919/share")) {
                uri = Uri.parse(urlString);
                String imagePath = uri.getQueryParameter("imagePath");
                String url = uri.getQueryParameter("url");
                String title = uri.getQueryParameter("title");
                String content = uri.getQueryParameter("content");
                shareHelper = new ShareHelper((BaseActivity) context);
                shareHelper.imageUrl(imagePath).url(url).message(content).shareTitle(title);
                // Sheets opened from a URI carry an empty item id and a null trace id into the
                // analytics event.
                showShareSheet(context, shareHelper, "", null);
            }
        }
        return shareHelper;
    }

    public static ShareHelper createShareHelper(Context context, String urlString, String url, String title, String content) {
        ShareHelper shareHelper = new ShareHelper((BaseActivity) context);
        shareHelper.imageUrl(urlString).url(url).message(content).shareTitle(title);
        showShareSheet(context, shareHelper, "", null);
        return shareHelper;
    }

    public static ShareHelper createShareHelperForSheet(Context context, String urlString, String url, String title, String content, String itemId, String traceId) {
        ShareHelper shareHelper = new ShareHelper((BaseActivity) context);
        shareHelper.imageUrl(urlString).url(url).message(content).shareTitle(title);
        showShareSheet(context, shareHelper, itemId, traceId);
        return shareHelper;
    }

    public static void showShareSheet(Context context, ShareHelper shareHelper, String itemId, String traceId) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setPadding(0, 0, 0, Utils.dip2px(20.0F));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        ShareAdapter shareAdapter = new ShareAdapter(context, shareHelper, itemId, traceId);
        recyclerView.setAdapter(shareAdapter);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(recyclerView);
        // The dialog is handed to the adapter before show(), because onClick dismisses it and
        // would fail if it were null.
        shareAdapter.setDialog(dialog);
        dialog.show();
    }

    public BaseViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(R.layout.item_share, parent);
        int screenWidth = parent.getResources().getDisplayMetrics().widthPixels;
        // Cells are square at a third of the screen width. On a 1080 px screen, with dip2px(0)
        // giving 0, each is 360 px.
        int width = (screenWidth - Utils.dip2px(0.0F)) / 3;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = width;
        view.setLayoutParams(lp);
        return new BaseViewHolder(view);
    }

    public void setDialog(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    public void bindShareViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.title);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.icon);
        imageView.setImageResource(iconResIds.get(position));
        textView.setText((CharSequence) getItem2(position));
        // The tag holds the title string, which onClick reads to pick the channel.
        holder.itemView.setTag(getItem2(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShareViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The tag is the title stored during binding. It is compared by text, so a translated
        // title still matches its own string resource.
        String title = (String) v.getTag();
        Map<String, String> props = new HashMap<String, String>();
        props.put("item_id", itemId);
        props.put("trace_id", traceId);
        props.put("bhv_type", "share");
        props.put("bhv_amt", "1");
        props.put("bhv_cnt", "1");
        // A title that matches none of these branches shares nothing, but the event is still
        // reported, without a media_type entry.
        if (title.equals(getString2(R.string.text_share_qq))) {
            shareHelper.shareQQ();
            props.put("media_type", "qq_friend");
        } else if (title.equals(getString2(R.string.text_share_qzone))) {
            shareHelper.shareQQzone();
            props.put("media_type", "qq_zone");
        } else if (title.equals(getString2(R.string.text_share_wechat_friend))) {
            shareHelper.shareWeiXin();
            props.put("media_type", "wechat_friend");
        } else if (title.equals(getString2(R.string.text_share_wechat_cycle))) {
            shareHelper.shareWeiXinTimeLine();
            props.put("media_type", "wechat_circle");
        } else if (title.equals(getString2(R.string.text_share_sina))) {
            shareHelper.shareSina();
            props.put("media_type", "sina_wb");
        } else if (title.equals(getString2(R.string.text_share_copy_url))) {
            Utils.copyText(getContext2(), shareHelper.getUrl());
            props.put("media_type", "copy_url");
        }
        // Reported after the share call under the product-share event id, with all properties
        // collected above.
        AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_share, getClass(), props);
    }
}
