/*
 * Formats an estimated delivery time in minutes into a tag on a TextView, choosing between a
 * minutes label, a one-decimal hours label and a fixed 24-hour label, each with its own
 * background, and hides the tag when the value is zero or negative.
 */
package com.b2c1919.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.biz.util.DrawableHelper;
import com.torrelin.eshop.R;

import java.text.DecimalFormat;

public class PredictTimeUtils {
    /**
     * A null TextView is ignored. Values from 1 to 59 use the minutes string, values from 60 to
     * 1439 use the hours string, and anything from 1440 up is capped at "24" hours.
     */
    public static void setPredictTimeString(int min,TextView textView){
        if (textView == null) {
            return;
        }

        Context context = textView.getContext();
        if (min>0&&min<60) {
            textView.setText(context.getString(R.string.text_product_tag_predict_time_min_string, String.valueOf(min)));
            textView.setBackground(DrawableHelper.getDrawable(context,R.drawable.product_detail_tag_time_2));
            textView.setVisibility(View.VISIBLE);
        }else if (min>=60&&min<24*60){
            // Converts to hours with one decimal place; for example, 90 minutes gives 1.5 and is
            // shown as "1.5", and 100 minutes gives 1.666… and is shown as "1.7".
            double shour=min/60.0f;
            DecimalFormat fnum  =  new  DecimalFormat("0.0");
            String dd= fnum.format(shour);
            textView.setText(context.getString(R.string.text_product_tag_predict_time_hour_string,dd));
            textView.setBackground(DrawableHelper.getDrawable(context,R.drawable.product_detail_tag_time_1));
            textView.setVisibility(View.VISIBLE);
        }else if (min>=24*60){
            textView.setText(context.getString(R.string.text_product_tag_predict_time_hour_string,"24"));
            textView.setBackground(DrawableHelper.getDrawable(context,R.drawable.product_detail_tag_time_1));
            textView.setVisibility(View.VISIBLE);
        }else{
            // Zero or negative minutes hide the tag and leave its text and background as they
            // were.
            textView.setVisibility(View.GONE);
        }
    }
}
