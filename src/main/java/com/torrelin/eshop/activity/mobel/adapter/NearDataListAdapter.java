/*
 * Shows nearby stores as rows with the store's address and name, a fixed phone number and the
 * distance rounded to one decimal place in kilometres. Rows are reused through a ViewHolder kept
 * in the view's tag. Tapping the phone area opens the dialer with the same fixed number.
 * appendData grows the backing list and asks the list view to redraw.
 */
package com.torrelin.eshop.activity.mobel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.NearContentEntity;

import java.util.ArrayList;

public class NearDataListAdapter extends BaseAdapter{
	ArrayList<NearContentEntity> dataEntities;
	Context mcont; 
	
	public NearDataListAdapter(ArrayList<NearContentEntity> dataEntities,
			Context context) {
		super();
		this.dataEntities = dataEntities;
		this.mcont = context;
	}

	@Override
	public int getCount() {
		return dataEntities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataEntities.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = View.inflate(mcont, R.layout.item_neardatalist, null);
			holder.nearstorename_text = (TextView) convertView.findViewById(R.id.nearstorename_text);
			holder.near_text_telephone = (TextView) convertView.findViewById(R.id.near_text_telephone);
			holder.near_telephone = (LinearLayout) convertView.findViewById(R.id.near_telephone);
			holder.text_leave = (TextView) convertView.findViewById(R.id.text_leave);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final NearContentEntity nearContentEntity = this.dataEntities.get(position);
		// Address and name are joined with no separator between them.
		holder.nearstorename_text.setText(nearContentEntity.getAddress()+nearContentEntity.getMcuName());
		// Every row shows the same number, whichever store it describes.
		holder.near_text_telephone.setText("4001234567");
		holder.text_leave.setText(StringForfloatString(nearContentEntity.getDistance()));
		holder.near_telephone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:4001234567");
				Intent intent = new Intent();
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				intent.setAction(intent.ACTION_DIAL);
				intent.setData(uri);	
				mcont.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Adds to the very list given to the constructor, so the caller's list grows too;
	 * notifyDataSetChanged then makes the list view request the new rows.
	 */
	public void appendData(ArrayList<NearContentEntity> dataEntities){
		this.dataEntities.addAll(dataEntities);
		notifyDataSetChanged();
	}
	class ViewHolder
	{
		TextView nearstorename_text;
		TextView near_text_telephone;
		LinearLayout near_telephone;
		TextView text_leave;
	}
	
	/**
	 * Returns an empty string for null, empty or the text null; otherwise parses a float and
	 * rounds it to one decimal, so 1.26 becomes 1.3 followed by the kilometre unit. Text that is
	 * not a number makes Float.parseFloat throw NumberFormatException out of getView.
	 */
	private String  StringForfloatString(String nhStringForfloatString){
		String StringForfloatString="";
		if (nhStringForfloatString==null||nhStringForfloatString.equals("")||nhStringForfloatString.equals("null")) {
			return StringForfloatString;
		}
		float distancefloat = Float.parseFloat(nhStringForfloatString);
		// String.format uses the device's default locale, so the decimal separator may be a comma.
		String floatnum = String.format("%.1f",distancefloat);//保留一位小数
		StringForfloatString = floatnum+"千米";
		return StringForfloatString;
	}

}
