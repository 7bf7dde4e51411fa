/*
 * Shows the depot list in a navigation drawer and lets the user pick one depot. The list comes
 * from the "KEY_LIST" argument read in onViewCreated, or later from setDepotList or
 * setDepotListAndSelect, which replace the shared depotList field and hand it to the adapter. Each
 * row's HTML text is colored by the adapter's checkedStates. A click stores the depot in
 * HomeLocationCache, moves the highlight, posts a DepotInfoEvent and closes the drawers. The host
 * must be MainActivity, because onAttach casts to it and the click handler uses its drawerLayout.
 */
package com.b2c1919.app.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.event.DepotInfoEvent;
import com.b2c1919.app.event.DrawerCloseEvent;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.home.MainActivity;
import com.biz.http.HomeLocationCache;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DepotListFragment extends BaseEventFragment {

    private RecyclerView recyclerView;
    private ImageView backImage;
    private MainActivity mainActivity;

    /**
     * The list is copied into an ArrayList because putParcelableArrayList only takes that type.
     * Filling the bundle after setArguments still works, because the fragment keeps the same
     * Bundle object.
     */
    public static DepotListFragment newInstance(List<DepotInfo> depotList) {
        Bundle args = new Bundle();
        DepotListFragment viewFragment = new DepotListFragment();
        viewFragment.setArguments(args);
        args.putParcelableArrayList("KEY_LIST", new ArrayList<>(depotList));
        return viewFragment;
    }

    /**
     * The click value is ignored, and closing is left to whoever handles DrawerCloseEvent.
     */
    private static void postDrawerClose(Object o) {
        EventBus.getDefault().post(new DrawerCloseEvent());
    }

    /**
     * No "KEY_LIST" is stored, so onViewCreated reads null and depotList stays null until
     * setDepotList or setDepotListAndSelect supplies a list.
     */
    public static DepotListFragment newEmptyInstance() {
        Bundle args = new Bundle();
        DepotListFragment viewFragment = new DepotListFragment();
        viewFragment.setArguments(args);
        return viewFragment;
    }

    private DepotListAdapter adapter;

    /**
     * Needs the adapter, which exists only after onViewCreated. checkedStates is not cleared here,
     * so a position marked earlier stays highlighted alongside selectedPosition.
     */
    public void setDepotListAndSelect(List<DepotInfo> depotList, int selectedPosition) {
        this.depotList = depotList;
        adapter.setItems(this.depotList);
        adapter.checkedStates.put(selectedPosition, true);
    }

    public void setDepotList(List<DepotInfo> depotList) {
        this.depotList = depotList;
        adapter.setItems(this.depotList);
    }


    private List<DepotInfo> depotList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not MainActivity fails here with a ClassCastException. ADJUST_NOTHING
        // stops the soft keyboard from resizing the window.
        mainActivity = (MainActivity) context;
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_depot_list_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        backImage = (ImageView) rootView.findViewById(R.id.img_back);
        bindUi(RxUtil.click(backImage), o -> postDrawerClose(o));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both factories set arguments, so getArguments is non-null. A null result here leaves the
        // adapter with no items until a setter runs.
        depotList = getArguments().getParcelableArrayList("KEY_LIST");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DepotListAdapter();
        adapter.setItems(depotList);
        // Adds a 1-pixel divider between rows.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.color_cccccc).size(1).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }


    public class DepotListAdapter extends BaseRecyclerViewAdapter {

        DepotListAdapter() {
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_depot_list_layout, parent, false);
            return new DepotItemViewHolder(view);
        }


        public void bindItemViewHolder(BaseViewHolder holder, final int position) {
            DepotItemViewHolder viewHolder = (DepotItemViewHolder) holder;
            // With a null or empty list the row text is left unset, but the click listener is
            // still attached.
            if (depotList != null && depotList.size() > 0) {
                // A row that checkedStates marks as selected gets the blue color. For example,
                // position 0 selected gives "1   " plus the depot name in "#1655bf".
                viewHolder.nameView.setText(buildNameText(checkedStates.get(position), position));
                viewHolder.distanceView.setText(buildDistanceText(checkedStates.get(position), position));
            }
            // The position is captured at bind time. Because onItemClick calls
            // notifyDataSetChanged, every row is bound again and gets a fresh listener.
            viewHolder.itemView.setOnClickListener(view -> onItemClick(position, view));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Gives the font color used in the row HTML: blue for the selected row, black otherwise.
         */
        String colorFor(boolean isSelected) {
            if (isSelected) {
                return "#1655bf";
            } else {
                return "black";
            }
        }

        /**
         * position + 1 numbers the rows from 1. When businessStatus is false, the stopped-shop
         * string is appended right after the name.
         */
        private CharSequence buildNameText(boolean isSelected, int position) {
            return Html.fromHtml(new StringBuilder()
                    .append("<font color='").append(colorFor(isSelected)).append("'>")
                    .append(position + 1).append("   ")
                    .append(((DepotInfo) getItem2(position)).depotName)
                    .append(((DepotInfo) getItem2(position)).businessStatus ? "" : getContext().getString(R.string.text_shop_stop_name_))
                    .append("</span>")
                    .toString());
        }

        /**
         * Utils.getDistance formats the depot's distance, which is wrapped in the same color
         * markup as the name.
         */
        private CharSequence buildDistanceText(boolean isSelected, int position) {
            StringBuilder sBuffer = new StringBuilder();
            sBuffer.append("<font color='").append(colorFor(isSelected)).append("'>");
            sBuffer.append(Utils.getDistance(((DepotInfo) getItem2(position)).distance));
            sBuffer.append("</span>");
            return Html.fromHtml(sBuffer.toString());
        }

        class DepotItemViewHolder extends BaseViewHolder {

            public TextView nameView;

            public TextView distanceView;

            public DepotItemViewHolder(View view) {
                super(view);
                nameView = (TextView) findTypedView(R.id.txt_name);
                distanceView = (TextView) findTypedView(R.id.txt_distance);
            }
        }

        /**
         * The cache is updated before the event is posted, so the new depot is already stored when
         * subscribers run. Clearing checkedStates first keeps only one row highlighted, and
         * notifyDataSetChanged redraws every row's color.
         */
        private void onItemClick(int position, View view) {
            HomeLocationCache.getInstance().setDepot(depotList.get(position).depotId, depotList.get(position).depotName);
            checkedStates.clear();
            checkedStates.put(position, true);
            notifyDataSetChanged();
            EventBus.getDefault().post(new DepotInfoEvent());
            mainActivity.drawerLayout.closeDrawers();
        }
    }
}
