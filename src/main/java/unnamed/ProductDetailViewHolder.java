/*
 * Plain holder that looks up the views named by its R.id constants once, in the constructor, and
 * keeps each in a public field. Callers then bind data through these fields instead of calling
 * findViewById repeatedly. It holds no data of its own and has no other methods. The fields are
 * not final, so callers can replace them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.widget.CustomerRatingBar;
import com.b2c1919.app.widget.dragview.CustScrollView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

public class ProductDetailViewHolder {

    /**
     * Kept as a plain View, like selectProductType, commentContainer, hotTitle and
     * bannerContainer, so only View methods are available without a further cast.
     */
    public View layoutTips;

    //滚动父控件
    public CustScrollView scrollView;

    //商品名称
    public TextView name;

    //商品编号
    public TextView centerId;

    //商品描述
    public TextView subName;

    public TextView newPrice;

    //商品原价
    public TextView oldPrice;

    //累计评论
    public TextView allCommentNumber;

    //平均评分
    public TextView avgScore;

    /**
     * Typed as ViewGroup rather than View so that callers can add or remove child views in it.
     */
    public ViewGroup saleContainer;

    //which is used to show star
    public CustomerRatingBar avgScoreRatingBar;

    //选择商品类型
    public View selectProductType;

    //评论容器
    public View commentContainer;

    //头像
    public CustomDraweeView avatar;

    //用户名
    public TextView username;

    //用户的评分
    public CustomerRatingBar scoreRatingBar;

    //评论内容
    public TextView commentContent;

    //评论时间
    public TextView time;

    //评论的图片容器
    public LinearLayout commentPictureContainer;

    //商品品牌
    public TextView brand;

    //查看全部评论
    public TextView moreComment;

    //热销栏头部
    public View hotTitle;

    //商品图片轮播视图
    public ConvenientBanner bannerPager;

    //商品图片轮播的容器
    public View bannerContainer;

    //热销商品轮播
    public ConvenientBanner hotProductPager;

    //轮播图片数目
    public TextView bannerNum;

    //更多热销商品
    public TextView more;

    //预计几号送达
    public TextView predictTime;

    //品牌店名称
    public TextView brandStoreName;

    //商品库存
    public TextView productStock;

    /**
     * findViewById searches only the given view's tree. An id missing from that tree leaves its
     * field null, while a view of the wrong class throws ClassCastException here, during
     * construction.
     */
    public ProductDetailViewHolder(View view) {

        layoutTips = view.findViewById(R.id.layout_tips);

        scrollView = (CustScrollView) view.findViewById(R.id.scrollview);

        name = (TextView) view.findViewById(R.id.tv_name);

        centerId = (TextView) view.findViewById(R.id.tv_centerid);

        subName = (TextView) view.findViewById(R.id.tv_sub_name);

        newPrice = (TextView) view.findViewById(R.id.tv_new_price);

        oldPrice = (TextView) view.findViewById(R.id.tv_old_price);

        allCommentNumber = (TextView) view.findViewById(R.id.tv_all_comment_number);

        avgScore = (TextView) view.findViewById(R.id.tv_avg_score);

        saleContainer = (ViewGroup) view.findViewById(R.id.sale_container);

        avgScoreRatingBar = (CustomerRatingBar) view.findViewById(R.id.ratingbar_avg_score);

        selectProductType = view.findViewById(R.id.select_product_type);

        commentContainer = view.findViewById(R.id.comment_container);

        avatar = (CustomDraweeView) view.findViewById(R.id.avatar);

        username = (TextView) view.findViewById(R.id.tv_username);

        scoreRatingBar = (CustomerRatingBar) view.findViewById(R.id.ratingbar_score);

        commentContent = (TextView) view.findViewById(R.id.tv_comment_content);

        time = (TextView) view.findViewById(R.id.tv_time);

        // The layout must declare this id as a LinearLayout or a subclass of it, or the cast
        // fails.
        commentPictureContainer = (LinearLayout) view.findViewById(R.id.container_comment_picture);

        brand = (TextView) view.findViewById(R.id.tv_brand);

        hotTitle = view.findViewById(R.id.hot_title);

        // Two separate ConvenientBanner instances are kept, this one and hotProductPager, each
        // found by its own id.
        bannerPager = (ConvenientBanner) view.findViewById(R.id.pager_banner);

        bannerContainer = view.findViewById(R.id.pager_banner_container);

        hotProductPager = (ConvenientBanner) view.findViewById(R.id.pager_hot_product);

        bannerNum = (TextView) view.findViewById(R.id.tv_banner_num);

        more = (TextView) view.findViewById(R.id.tv_more);

        moreComment = (TextView) view.findViewById(R.id.tv_more_comment);

        predictTime = (TextView) view.findViewById(R.id.tv_tag_predict_time);

        brandStoreName = (TextView) view.findViewById(R.id.tv_tag_brand_store_name);

        productStock = (TextView) view.findViewById(R.id.tv_tag_product_stock);
    }


}
