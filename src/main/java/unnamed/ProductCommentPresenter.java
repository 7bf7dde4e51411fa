/*
 * Collects a comment per ordered product plus three order-level scores for the order passed in the
 * activity intent, submits them, and logs analytics on success. loadComments builds the list and
 * emits it on commentsSubject, the rating actions update the scores, and submitComments serializes
 * everything; a good response then triggers per-product events. loadComments must run before
 * submitComments, since comments stays null until then.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.OrderCommentItemInfo;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.OrderProductItemInfo;
import com.biz.http.R;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ProductCommentPresenter extends ImageUploadPresenter {

    private OrderDetailInfo orderDetail;

    private List<OrderCommentItemInfo> comments;

    /**
     * Each order-level score starts at 5 until a rating action sets it.
     */
    private int packagingScore = 5;

    private int speedScore = 5;

    private int serviceScore = 5;

    /**
     * A BehaviorSubject replays the latest list, so a view subscribing after loadComments still
     * receives it.
     */
    private final BehaviorSubject<List<OrderCommentItemInfo>> commentsSubject = BehaviorSubject.create();

    public ProductCommentPresenter(Object view) {
        super(view);
        orderDetail = (OrderDetailInfo) getActivity().getIntent().getParcelableExtra("KEY_INFO");
    }

    public static int toScore(int score) {
        // Scales a rating to the submitted value, e.g. 4 becomes 40 and the default 5 becomes 50.
        return score * 10;
    }

    void checkResponse(ResponseJson json) {
        // Throwing here stops the success path, so a failed response sends no analytics events.
        if (!json.isOk()) {
            throw new TextErrorException(json.msg);
        }
        trackCommentEvents();
    }

    void setServiceScore(Integer serviceScore) {
        this.serviceScore = serviceScore;
    }

    final void setSpeedScore(Integer speedScore) {
        this.speedScore = speedScore;
    }

    final void setPackagingScore(Integer packagingScore) {
        this.packagingScore = packagingScore;
    }

    private String buildRequestJson() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("orderId", orderDetail.id);
        params.put("packagingScore", toScore(packagingScore));
        params.put("speedScore", toScore(speedScore));
        params.put("serviceScore", toScore(serviceScore));
        List<Object> varieties = Lists.newArrayList();
        for (OrderCommentItemInfo info : comments) {
            varieties.add(info.toJson());
        }
        params.put("productComments", varieties);
        return GsonUtil.toJson(params);
    }

    private void trackCommentEvents() {
        // Sends two events per product: a grade carrying productScore, and a comment carrying the
        // text.
        for (OrderCommentItemInfo info : comments) {
            Map<String, String> score = new HashMap<>();
            score.put("item_id", info.centerId);
            score.put("bhv_type", "grade");
            score.put("bhv_amt", String.valueOf(info.productScore));
            score.put("bhv_cnt", "1");
            AppAnalyticsUtil.customerHit(R.string.recommend_event_product_grade, getClass(), score);
            Map<String, String> map = new HashMap<>();
            map.put("item_id", info.centerId);
            map.put("bhv_type", "comment");
            map.put("bhv_amt", "1");
            map.put("bhv_cnt", "1");
            map.put("content ", info.content);
            AppAnalyticsUtil.customerHit(R.string.recommend_event_product_comment, getClass(), map);
        }
    }


    public void loadComments() {
        if (orderDetail != null && orderDetail.items != null) {
            // Replaces any earlier list instead of appending, so each call emits a fresh list.
            comments = Lists.newArrayList();
            for (OrderProductItemInfo item : orderDetail.items) {
                OrderCommentItemInfo info = new OrderCommentItemInfo(item);
                comments.add(info);
            }
            commentsSubject.onNext(comments);
        }
    }

    public void submitComments(Action0 action) {
        // CommentResponseAction feeds the server response back into checkResponse.
        submitRequestThrowError(OrderModel.comments(buildRequestJson()), CommentResponseAction.of(this), action);
    }

    public boolean isValid() {
        // No comments counts as valid; otherwise the first non-empty content that fails
        // checkStrZnNumEnPunctuation makes the result false.
        if (comments == null || comments.size() <= 0) return true;
        for (OrderCommentItemInfo info : comments) {
            if (TextUtils.isEmpty(info.content)) continue;
            if (Utils.checkStrZnNumEnPunctuation(getActivity(), info.content)) continue;
            return false;
        }
        return true;
    }

    public Action1<Integer> packagingScoreAction() {
        return PackagingScoreAction.of(this);
    }

    public Action1<Integer> speedScoreAction() {
        return SpeedScoreAction.of(this);
    }

    public Action1<Integer> serviceScoreAction() {
        return ServiceScoreAction.of(this);
    }

    public BehaviorSubject<List<OrderCommentItemInfo>> getCommentsSubject() {
        return commentsSubject;
    }

}
