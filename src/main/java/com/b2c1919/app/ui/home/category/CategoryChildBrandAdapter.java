/*
 * Lists brand filters under a leading "all" row, so item i of the inherited list sits at position
 * i + 1. selectedPositions holds the highlighted position. selectBrand, applyBrandSelection and
 * selectNextBrand change it only by clearing it and storing one position, then refresh all rows. A
 * tap and selectNextBrand also report the choice to the OnBrandSelectListener as field "brand",
 * the brand value or an empty value for "all", and a display title. applyBrandSelection only
 * restores a selection from filter maps and reports nothing.
 */
package com.b2c1919.app.ui.home.category;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;
import java.util.Map;

import unnamed.CategoryChildBrandAction;

public class CategoryChildBrandAdapter extends BaseRecyclerViewAdapter {
    public static final String BRAND_FIELD = "brand";

    /**
     * Every change here clears it before storing a position, so at most one key is true. The
     * constructor starts it on position 0, the "all" row.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public OnBrandSelectListener listener;

    public CategoryChildBrandAdapter() {
        selectedPositions.put(0, true);
    }

    /**
     * Taps on the row that is already selected do nothing. The row counts as "all" when its shown
     * text equals the text_all string; otherwise its layout position minus one picks the item
     * whose value is reported.
     */
    private void selectBrand(BaseViewHolder baseViewHolder, TextView textView, Object o) {
        if (!selectedPositions.get(baseViewHolder.getLayoutPosition())) {
            selectedPositions.clear();
            selectedPositions.put(baseViewHolder.getLayoutPosition(), true);
            notifyDataSetChanged();
            if (listener != null) {
                String string = getString2(R.string.text_all);
                if (((TextView) textView).getText().toString().equals(string)) {
                    listener.onBrandSelected(BRAND_FIELD, "", string);
                } else {
                    final ProductFilterInfo info = (ProductFilterInfo) getItem2(baseViewHolder.getLayoutPosition() - 1);
                    listener.onBrandSelected(BRAND_FIELD, info.value, ((TextView) textView).getText().toString());
                }
            }
        }
    }

    public static void handleBrandClick(CategoryChildBrandAdapter adapter, BaseViewHolder baseViewHolder, TextView textView, Object o){
        adapter.selectBrand(baseViewHolder, textView, o);
    }

    /**
     * Every row is a 50dp TextView whose colour and background come from selector resources, so
     * setSelected in bindItemViewHolder drives the highlight. The title id lets findTypedView find
     * the view.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(getContext2());
        textView.setGravity(Gravity.CENTER);
        textView.setId(R.id.title);
        textView.setTextColor(getContext2().getResources().getColorStateList(R.color.color_category_brand_selector));
        textView.setBackground(getContext2().getResources().getDrawable(R.drawable.background_category_textview_selector));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, Utils.dip2px(getContext2(), 50)));
        return new BaseViewHolder(textView);
    }

    /**
     * Position 0 always shows "all"; later positions read item position - 1.
     */
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        TextView textView = holder.findTypedView(R.id.title);
        if (position > 0) {
            final ProductFilterInfo info = (ProductFilterInfo) getItem2(position - 1);
            textView.setText(info.label);
        } else {
            textView.setText(getString2(R.string.text_all));
        }
        // Selection is reapplied on every bind because row views are recycled.
        if (selectedPositions.get(position)) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        // A new click subscription for this holder and text view is made on each bind.
        RxUtil.click(textView).subscribe(CategoryChildBrandAction.create(this, holder, textView));
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for "all", so an empty brand list still shows one row.
        return super.getItemCount() + 1;
    }

    /**
     * Returns the first stored key, or 0, the "all" row, when nothing is selected.
     */
    public int getSelectedPosition() {
        if (selectedPositions == null || selectedPositions.size() == 0) {
            return 0;
        }
        return selectedPositions.keyAt(0);
    }

    public void setOnBrandSelectListener(OnBrandSelectListener listener) {
        this.listener = listener;
    }
    /**
     * Reads maps with "field" and "value" keys. No filters, a brand entry with a null or empty
     * value, or an empty brand list all select "all". A value matching item i selects position i +
     * 1: with values a, b and c, filter b selects 2. A value with no match leaves the previous
     * selection, and a later brand entry overrides an earlier match.
     */
    public void applyBrandSelection(List<Map<String, Object>> filters) {
        if (filters == null || filters.size() == 0) {
            selectedPositions.clear();
            selectedPositions.put(0, true);
            notifyDataSetChanged();
            return;
        }
        for (Map<String, Object> map : filters) {
            Object field = map.get("field");
            if(field != null && BRAND_FIELD.equals(field.toString())) {
                Object value = map.get("value");
                if (value == null || value.toString().length() == 0) {
                    selectedPositions.clear();
                    selectedPositions.put(0, true);
                    break;
                } else {
                    if (getItems() == null || getItems().size() == 0) {
                        selectedPositions.clear();
                        selectedPositions.put(0, true);
                        break;
                    } else
                        for (int i = 0; i < getItems().size(); i++) {
                            if (((ProductFilterInfo) getItems().get(i)).value.equals(value.toString())) {
                                selectedPositions.clear();
                                selectedPositions.put(i + 1, true);
                                break;
                            }
                        }
                }
            }
        }
        // The listener is not called here; only the rows are refreshed.
        notifyDataSetChanged();
    }

    /**
     * Moves to the next row and wraps after the last one. With 3 brands the count is 4, so
     * position 3 goes to 0 and position 1 goes to 2. The new choice is reported like a tap, with
     * an empty value for "all".
     */
    public void selectNextBrand() {
        int pos = getSelectedPosition();
        int selectPos = pos == getItemCount() - 1 ? 0 : ++pos;
        selectedPositions.clear();
        selectedPositions.put(selectPos, true);
        notifyDataSetChanged();
        if (listener != null) {
            if (selectPos == 0) {
                listener.onBrandSelected(BRAND_FIELD, "", getString2(R.string.text_all));
            } else {
                final ProductFilterInfo info = (ProductFilterInfo) getItem2(selectPos - 1);
                listener.onBrandSelected(BRAND_FIELD, ((ProductFilterInfo) getItem2(selectPos - 1)).value, info.label);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public interface OnBrandSelectListener{
        void onBrandSelected(String field, String value, String title);
    }
}
