/*
 * Binds a list of activity entries to rows that each show a cover image, a title and a count, and
 * opens a detail screen when a cover is tapped. The constructor stores the list and context and
 * prepares the shared image loader and its options, so getView can start loading covers on the
 * first bind. getView reuses recycled rows through a holder kept in the view's tag, then fills
 * them from the entry at that position. Tapping a cover builds a detail URL from the entry's id
 * and passes it to GoodsDetailActivity.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.activity.discovery.child.AllActivitiesActivity;
import com.torrelin.eshop.activity.mobel.entity.AllActivitiesEntity;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.util.WeiboImageLoader;

import java.util.ArrayList;

public class AllactivitiesListAdapter extends BaseAdapter{
    LayoutInflater inflater;
    ArrayList<AllActivitiesEntity> activitiesEntities;
    Context context;
    /**
     * The list is held by reference, so changes the caller makes to it show up the next time the
     * list view refreshes.
     */
    public AllactivitiesListAdapter(ArrayList<AllActivitiesEntity> activitiesEntities, Context context){
        this.activitiesEntities = activitiesEntities;
        this.context = context;
        inflater = LayoutInflater.from(context);
        setImageLoader();
    }

    @Override
    public int getCount() {
        return activitiesEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return activitiesEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an id does not stay with its entry if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convetview, ViewGroup viewGroup) {
        viewHolder holder;
        // A null convertView means no row is free for reuse; the holder is built once here and
        // stored in the tag so later binds skip the findViewById lookups.
        if(convetview==null){
            convetview = inflater.inflate(R.layout.allactivities_list_item,null);
            holder = new viewHolder();
            holder.activities_item_image = (ImageView) convetview.findViewById(R.id.activities_item_image);
            holder.activity_name = (TextView) convetview.findViewById(R.id.activity_name);
            holder.look_num = (TextView) convetview.findViewById(R.id.look_num);
            convetview.setTag(holder);
        }else{
            holder = (viewHolder) convetview.getTag() ;
        }
//        获取数据
        final AllActivitiesEntity entity = activitiesEntities.get(i);
        imageLoader.displayImage(entity.getCoverImg(), holder.activities_item_image, options);
        // The listener is replaced on every bind so it captures this position's entity; otherwise
        // a recycled row would open the entry it showed before.
        holder.activities_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, an entity with id 42 gives the base URL followed by
                // /shop/activity/detail.jhtml?id=42, which reaches the detail screen as the URL
                // extra.
                String url =Utils.baseUrlGetFromStringXML(context) + "/shop/activity/detail.jhtml?id="+entity.getId();
                Intent intent = new Intent();
                intent.putExtra("URL",url);
                // Both casts require the adapter's context to be an AllActivitiesActivity; any
                // other context throws ClassCastException on tap.
                intent.setClass(((AllActivitiesActivity)context), GoodsDetailActivity.class);
                ((AllActivitiesActivity)context).startActivity(intent);
            }
        });
        holder.activity_name.setText(entity.getTitle());
        holder.look_num.setText(entity.getNum());

        return convetview;
    }

    class viewHolder{
        ImageView activities_item_image;
        TextView activity_name;
        TextView look_num;
    }

    /**
     * Set once by setImageLoader in the constructor and used for every cover in getView.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * These display options are shared by every row. The shared ImageLoader is initialised through
     * WeiboImageLoader before the first getView.
     */
    private void setImageLoader(){
        WeiboImageLoader.getImageLoader(context.getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the cost of
        // transparency; covers are cached in memory and on disk and fade in over 388 ms, with no
        // placeholder drawable for loading, empty URIs or failures.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(388))//渐显
                .build();
    }
}
