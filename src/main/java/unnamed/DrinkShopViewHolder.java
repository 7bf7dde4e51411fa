/*
 * Row holder for a shop card. The constructor looks up each child view once and keeps it in a
 * public field for the adapter to fill. The clock is not taken from the layout: a ClockView is
 * built in code and placed inside the clockview container.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.widget.CircleView;
import com.b2c1919.app.widget.ClockView;
import com.torrelin.eshop.R;

public class DrinkShopViewHolder extends BaseViewHolder {

    public View rightContainer;
    public ClockView clockView;
    public CircleView circleView;
    public TextView shopTimeText;
    public TextView describe2Text;
    public TextView describe1Text;
    public TextView distanceText;
    public TextView addressText;
    public TextView tipsText;
    public TextView timeText;
    public TextView title;
    public RelativeLayout goShopLayout;
    public ImageView arrowRight;

    public DrinkShopViewHolder(View view) {
        super(view);
        this.arrowRight = (ImageView)view.findViewById(R.id.iv_arrow_right_go_shop);
        this.goShopLayout = (RelativeLayout)view.findViewById(R.id.layout_go_shop);
        this.title = (TextView)view.findViewById(R.id.title);
        // This id comes from com.biz.http.R, not the app's R, so the row layout must contain a
        // view with that library id, or findViewById returns null here.
        this.timeText = (TextView)view.findViewById(com.biz.http.R.id.time);
        this.tipsText = (TextView)view.findViewById(R.id.tips);
        this.distanceText = (TextView)view.findViewById(R.id.distance);
        this.describe1Text = (TextView)view.findViewById(R.id.text_shop_describe1);
        this.describe2Text = (TextView)view.findViewById(R.id.text_shop_describe2);
        this.shopTimeText = (TextView)view.findViewById(R.id.text_drink_home_shop_time);
        // These lookups go through BaseViewHolder.findTypedView, while the ones above call
        // findViewById on the passed view directly.
        this.circleView = (CircleView)this.findTypedView(R.id.circleview);
        this.addressText = (TextView)this.findTypedView(R.id.tv_address);
        this.rightContainer = this.findTypedView(R.id.right_container);
        // The container is cast to FrameLayout, so the cast fails if the layout's clockview id
        // belongs to another view type.
        FrameLayout frameLayout = (FrameLayout)this.findTypedView(R.id.clockview);
        // A new ClockView is created and added on each construction, so each holder gets one clock
        // child besides any children the layout declared.
        this.clockView = new ClockView(view.getContext(), null, true, true);
        frameLayout.addView(this.clockView);
    }
}
