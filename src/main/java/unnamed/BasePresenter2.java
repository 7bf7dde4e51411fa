package unnamed;

import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RecommendModel;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.List;

import rx.functions.Action1;

/**
 * A presenter that also pages through the products recommended for its screen
 * (RecommendModel.recommend), of the type getRecommendType names. Pages count from 0; each reply
 * sets the page to the one the server reports, so the next "more" asks for the page after it.
 */
public class BasePresenter2 extends BasePresenter {
    private int recommendPage = 0;

    public BasePresenter2(Object host) {
        super(host);
    }

    protected RecommendTypeEnum getRecommendType() {
        return RecommendTypeEnum.user;
    }

    protected RecommendTypeEnum getRecommendParam() {
        return getRecommendType();
    }

    /**
     * The first page; a failure goes to onError.
     */
    public void loadRecommend(Action1<List<ProductInfo>> action, Action1<Throwable> onError) {
        recommendPage = 0;
        requestRecommend(action, onError);
    }

    /**
     * The first page; a failure goes to the error stream.
     */
    public void refreshRecommend(Action1<List<ProductInfo>> action) {
        loadRecommend(action, this::reportRecommendError);
    }

    public void loadMoreRecommend(Action1<List<ProductInfo>> action) {
        recommendPage++;
        requestRecommend(action, this::reportRecommendError);
    }

    private void requestRecommend(Action1<List<ProductInfo>> action, Action1<Throwable> onError) {
        submitRequest(RecommendModel.recommend(recommendPage, getRecommendParam()),
                json -> deliverRecommend(action, json), onError);
    }

    /**
     * A reply that is not ok throws its message to the error handler; no items is an empty list.
     */
    private void deliverRecommend(Action1<List<ProductInfo>> action, ResponseJson<PageInfo<ProductInfo>> json) {
        if (!json.isOk()) {
            throw new TextErrorException(json.msg);
        }
        List<ProductInfo> items = null;
        if (json.data != null) {
            recommendPage = json.data.page;
            items = json.data.items;
        }
        action.call(items == null ? Lists.newArrayList() : items);
    }

    private void reportRecommendError(Throwable throwable) {
        error.onNext(getError(throwable));
    }
}
