/*
 * Lists the user's receiving addresses, deletes one on a swipe-menu tap and opens the add/edit
 * screen for new or tapped entries. Loading and deletion both call UserSetAction on a new thread,
 * store the returned list in addressList and post a result code to CallBackHandler. That handler
 * runs on the looper of the thread that ran onCreate, closes the loading indicator, shows a toast
 * where needed and rebuilds the adapter on success. Add and edit screens are started with the
 * SAVEORUPDATE_ADDRESS request code, and a RESULT_OK from either triggers a full reload.
 */
package com.torrelin.eshop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.UserReceivingAddress;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.net.UserSetAction;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.view.swipemenulistview.SwipeMenu;
import com.torrelin.eshop.view.swipemenulistview.SwipeMenuCreator;
import com.torrelin.eshop.view.swipemenulistview.SwipeMenuItem;
import com.torrelin.eshop.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressActivity extends BaseActivity {
    private CallBackHandler callBackHandler;
    /**
     * Message codes for CallBackHandler: 100 means no network, 2xx report the initial load and 3xx
     * report a deletion.
     */
    public static final int NET_ISCONNECT_NOT = 100;
    public static final int INIT_ADDRESSLIST_SUCCESS = 200;
    public static final int INIT_ADDRESSLIST_FAILURE = 201;
    protected static final String TAG = "AddressActivity";
    public static final int UPDATE_ADDRESSLIST_SUCCESS = 300;
    public static final int UPDATE_ADDRESSLIST_FAILURE = 301;
    private SwipeMenuListView address_listview;
    /**
     * Replaced as a whole by each successful load or delete; the adapter keeps its own reference,
     * so a replacement only appears once a new adapter is built.
     */
    protected List<UserReceivingAddress> addressList = new ArrayList<UserReceivingAddress>();
    private AddressListAdapter addressListAdapter;
    private TextView address_text;
    private ImageView title_imageback;
    /**
     * Request code shared by the add and the edit launches, so onActivityResult treats both the
     * same way.
     */
    protected static final int SAVEORUPDATE_ADDRESS=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        address_listview = (SwipeMenuListView) findViewById(R.id.address_listview);
        // The handler must exist before initAddressList runs, since even the no-network branch
        // posts to it.
        callBackHandler = new CallBackHandler(Looper.myLooper());
        address_text = (TextView) findViewById(R.id.address_text);
        title_imageback = (ImageView) findViewById(R.id.title_imageback);
        title_imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        initAddressList();

        address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        new Intent(AddressActivity.this, AddReceiptActicity.class),SAVEORUPDATE_ADDRESS);
            }
        });
        // Every row gets a single grey delete item 90 dp wide, which is why onMenuItemClick only
        // handles index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                deleteItem.setWidth(dp2px(90));

                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        address_listview.setMenuCreator(creator);

        // listen for menu item clicks
        address_listview
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                            int index) {
                        // Read on the UI thread and captured as final so the worker thread can
                        // send its addId.
                        final  UserReceivingAddress item = addressList.get(position);

                        switch (index) {
                        case 0:
                            // delete
                            showLoading("");
                            new Thread(new Runnable() {
                                public void run() {
                                    List<NameValuePair> data = new ArrayList<NameValuePair>();
                                    data.add(new BasicNameValuePair("addId", item.getAddId()));
                                    // A non-null result is taken as the updated list after
                                    // deletion; null is reported as a failed delete.
                                    List<UserReceivingAddress> addressListTemp = UserSetAction.delAddressInfo(AddressActivity.this, data);
                                    if (addressListTemp != null){
                                        addressList = addressListTemp;
                                        Message  msg = new Message();
                                        msg.what = UPDATE_ADDRESSLIST_SUCCESS;
                                        callBackHandler.sendMessage(msg);
                                    }else{
                                        callBackHandler.sendEmptyMessage(UPDATE_ADDRESSLIST_FAILURE);
                                    }
                                }
                            }).start();
                            break;
                        }
                    }
                });

    }

    /**
     * Without a network connection it posts NET_ISCONNECT_NOT and returns before showing the
     * loading indicator or starting a thread.
     */
    private void initAddressList() {
        if (!Utils.netIsConnect(this)){
            callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
            return;
        }
        showLoading("");
        try {
            new Thread(new Runnable() {
                public void run() {
                    // Runs off the UI thread; the result is handed back only through the handler,
                    // which does all the view work.
                    List<UserReceivingAddress> addressListTemp = UserSetAction.getAddressListInfo(AddressActivity.this);
                    if (addressListTemp != null){
                        addressList = addressListTemp;
                        callBackHandler.sendEmptyMessage(INIT_ADDRESSLIST_SUCCESS);
                    }else{
                        callBackHandler.sendEmptyMessage(INIT_ADDRESSLIST_FAILURE);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the add/edit screen reloads the list; cancelling leaves the
        // current list as it is.
        if (requestCode == SAVEORUPDATE_ADDRESS && resultCode == RESULT_OK){
            initAddressList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    class AddressListAdapter extends BaseAdapter{
        private Context context;
        private List<UserReceivingAddress> addressList;
        private LayoutInflater inflater;

        public AddressListAdapter(Context context,List<UserReceivingAddress> addressList) {
            this.context = context;
            this.addressList = addressList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count is the size of the list given to the constructor, not of the
            // activity's current addressList.
            return addressList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder viewholder = null;
            if(convertView==null||position<addressList.size()){
                convertView=inflater.inflate(R.layout.address_listitem, null);
                viewholder = new viewHolder();
                viewholder.address_item = (RelativeLayout) convertView.findViewById(R.id.address_item);
                viewholder.address_name_text = (TextView) convertView.findViewById(R.id.address_name_text);
                viewholder.address_phone_text = (TextView) convertView.findViewById(R.id.address_phone_text);
                viewholder.address_detailed_text = (TextView) convertView.findViewById(R.id.address_detailed_text);
                viewholder.isdefault_address = (ImageView) convertView.findViewById(R.id.isdefault_address);
                convertView.setTag(viewholder);
                // The address for this position is captured as final so the click listener below
                // can pass its fields on.
                final UserReceivingAddress receivingAddress = addressList.get(position);
                viewholder.address_name_text.setText(receivingAddress.getConsignee());
                viewholder.address_phone_text.setText(receivingAddress.getPhone());
                // A default address gets the "[默认]" prefix, the theme colour on all three texts
                // and a visible marker; other rows hide the marker with INVISIBLE, which keeps its
                // space in the layout.
                if(receivingAddress.isDefault()){
                    viewholder.address_detailed_text.setText("[默认]"+receivingAddress.getAreaName()+receivingAddress.getAddress());
                    viewholder.address_name_text.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                    viewholder.address_phone_text.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                    viewholder.address_detailed_text.setTextColor(context.getResources().getColor(R.color.app_theme_color));
                    viewholder.isdefault_address.setVisibility(View.VISIBLE);
                }else{
                    viewholder.address_detailed_text.setText(receivingAddress.getAreaName()+receivingAddress.getAddress());
                    viewholder.isdefault_address.setVisibility(View.INVISIBLE);
                }
                viewholder.address_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes "from"="updateAddress" together with every field of the tapped
                        // address, and starts the screen for a result so a saved edit reloads this
                        // list.
                        Intent intent = new Intent(AddressActivity.this,AddReceiptActicity.class);
                        intent.putExtra("from", "updateAddress");
                        intent.putExtra("addressAddId", receivingAddress.getAddId());
                        intent.putExtra("addressConsignee", receivingAddress.getConsignee());
                        intent.putExtra("addressPhone", receivingAddress.getPhone());
                        intent.putExtra("addressProvince", receivingAddress.getProvince());
                        intent.putExtra("addressDistrict", receivingAddress.getDistrict());
                        intent.putExtra("addressCity", receivingAddress.getCity());
                        intent.putExtra("addressAddress", receivingAddress.getAddress());
                        intent.putExtra("isDefaultAddress", receivingAddress.isDefault());
                        startActivityForResult(intent,SAVEORUPDATE_ADDRESS);
                    }
                });
            }else{
                viewholder =(viewHolder) convertView.getTag();
            }
            return convertView;
        }
        class viewHolder{
            RelativeLayout address_item;
            TextView address_name_text;
            TextView address_phone_text;
            TextView address_detailed_text;
            ImageView isdefault_address;
        }
    }

    private class CallBackHandler extends Handler{
        public CallBackHandler(android.os.Looper looper) {
            super(looper);
        }
       
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including NET_ISCONNECT_NOT, where no loading indicator was
            // shown.
            closeLoading();
            switch(msg.what){
                // A successful delete builds a new adapter around the replaced list instead of
                // notifying the old one, which still holds the previous list.
                case UPDATE_ADDRESSLIST_SUCCESS:
                    Toast.makeText(AddressActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                    addressListAdapter = new AddressListAdapter(AddressActivity.this, addressList);
                    address_listview.setAdapter(addressListAdapter);
                    break;
                case UPDATE_ADDRESSLIST_FAILURE:
                    Toast.makeText(AddressActivity.this, "删除失败，请稍后再试", Toast.LENGTH_LONG).show();
                    break;
                case INIT_ADDRESSLIST_SUCCESS:
                    addressListAdapter = new AddressListAdapter(AddressActivity.this, addressList);
                    address_listview.setAdapter(addressListAdapter);
                    break;
                case INIT_ADDRESSLIST_FAILURE:
                    Toast.makeText(AddressActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                    break;
                case NET_ISCONNECT_NOT:
                    Toast.makeText(AddressActivity.this, "请检查网络连接！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; e.g. 90 dp at a
     * density of 2.0 gives 180 px, truncated to an int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
