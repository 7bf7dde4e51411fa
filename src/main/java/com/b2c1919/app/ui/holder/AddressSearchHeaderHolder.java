/*
 * Keeps references to the family and company rows of an address-search header, with their label
 * texts and edit icons. All are looked up once from the inflated item view.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class AddressSearchHeaderHolder extends BaseViewHolder {
    public View companyView;
    public View familyView;
    public TextView companyText;
    public TextView familyText;
    public ImageView editCompanyIcon;
    public ImageView editFamilyIcon;

    /**
     * Each lookup uses itemView.findViewById, so an id missing from the layout leaves that field
     * null.
     */
    public AddressSearchHeaderHolder(View itemView) {
        super(itemView);
        familyView = itemView.findViewById(R.id.family);
        companyView = itemView.findViewById(R.id.company);
        familyText = (TextView) itemView.findViewById(R.id.tv_family);
        companyText = (TextView) itemView.findViewById(R.id.tv_company);
        editFamilyIcon = (ImageView) itemView.findViewById(R.id.img_edit_family);
        editCompanyIcon = (ImageView) itemView.findViewById(R.id.img_edit_company);
    }
}
