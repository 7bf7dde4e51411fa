/*
 * Shows one product attribute as a titled row of selectable tags. createWithTypes inflates and
 * attaches the row, stores the attribute name and options, and gives the TagFlowLayout an adapter
 * that turns each option into a TagView. handleTagClick posts a ProductTypeEvent naming the
 * attribute, the clicked option, whether anything is selected and the previously chosen value.
 * selectedValue carries the last clicked title from one click to the next.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.ProductTypeEvent;
import com.b2c1919.app.model.entity.ProductTypeInfo;
import com.b2c1919.app.widget.flowlayout.FlowLayout;
import com.b2c1919.app.widget.flowlayout.TagAdapter;
import com.b2c1919.app.widget.flowlayout.TagFlowLayout;
import com.b2c1919.app.widget.flowlayout.TagView;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.SelectProductTypeTagClickListener;

public class SelectProductTypeViewHolder extends BaseViewHolder {
    public TextView titleView;
    public TagFlowLayout flowLayout;

    public TagAdapter<ProductTypeInfo> adapter;

    public String typeName;
    public List<ProductTypeInfo> types;
    /**
     * Title of the last clicked tag; null until the first click.
     */
    public String selectedValue;

    public SelectProductTypeViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.title);
        flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowLayout);
    }

    /**
     * Leaves typeName, types and adapter unset; only createWithTypes fills them.
     */
    public static SelectProductTypeViewHolder create(ViewGroup parent) {
        View view = inflate2(R.layout.item_select_product_type_layout, parent);
        parent.addView(view);

        SelectProductTypeViewHolder holder = new SelectProductTypeViewHolder(view);
        return holder;
    }

    public static SelectProductTypeViewHolder createWithTypes(ViewGroup parent, String titleName, List<ProductTypeInfo> userList, final int maxChooseCount) {
        View view = inflate2(R.layout.item_select_product_type_layout, parent);
        parent.addView(view);

        SelectProductTypeViewHolder holder = new SelectProductTypeViewHolder(view);
        holder.typeName = titleName;
        holder.types = userList;

        holder.titleView.setText(titleName);
        holder.adapter = new TagAdapter<ProductTypeInfo>(userList) {
            public View createTagView(FlowLayout parent, int position, ProductTypeInfo o) {
                int tag_padding_top = Utils.dip2px(4);
                int tag_padding_left = Utils.dip2px(8);
                int tag_margin_left = Utils.dip2px(6);
                TagView tv = new TagView(parent.getContext());
                // -2 is WRAP_CONTENT for both width and height, and every side gets a 6dp margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.setMargins(tag_margin_left, tag_margin_left, tag_margin_left, tag_margin_left);
                tv.setPadding(tag_padding_left, tag_padding_top, tag_padding_left, tag_padding_top);
                tv.setLayoutParams(params);
                tv.setBackgroundResource(R.drawable.btn_blue_dotted_selector);
                tv.setText(o.title);
                // When more than one choice is allowed the option's own enable flag applies; with
                // one choice or fewer every tag stays enabled.
                tv.setEnabled(maxChooseCount > 1 ? o.enable : true);
                return tv;
            }

            @Override
            public View getView(FlowLayout parent, int position, ProductTypeInfo o) {
                return createTagView(parent, position, o);
            }
        };

        holder.flowLayout.setAdapter(holder.adapter);
        holder.flowLayout.setOnTagClickListener(SelectProductTypeTagClickListener.create(holder));

        return holder;
    }

    public static boolean onTagClick(SelectProductTypeViewHolder holder, View view, int position, FlowLayout parent) {
        return handleTagClick(holder, view, position, parent);
    }

    private static boolean handleTagClick(SelectProductTypeViewHolder holder, View view, int position, FlowLayout parent) {
        ProductTypeInfo selectInfo = holder.types.get(position);
        ProductTypeEvent event = new ProductTypeEvent(holder.typeName, selectInfo.title);
        // selected is true when the flow layout reports any selected tag at the moment this
        // handler runs, and false when none is selected.
        event.selected = holder.flowLayout.getSelectedList().size() == 0 ? false : true;
        // preValue is the title from the previous click, null on the first; clicking "A" then "B"
        // posts null, then "A".
        event.preValue = holder.selectedValue != null?holder.selectedValue:null;
        EventBus.getDefault().post(event);

        // Updated on every click, including one that leaves nothing selected.
        holder.selectedValue = selectInfo.title;
        // Returning true reports the click as handled.
        return true;
    }
}
