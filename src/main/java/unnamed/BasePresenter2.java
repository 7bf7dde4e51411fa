package unnamed;

import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RecommendModel;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * A presenter that also pages through the products recommended for its screen
 * (RecommendModel.recommend), of the type getRecommendType names. Pages count from 0; each reply
 * sets the page to the one the server reports, so the next "more" asks for the page after it.
 * One page request runs at a time: a later one waits until the one before it is delivered, so
 * each page is shown once and in order, whatever order the replies would come in.
 */
public class BasePresenter2 extends BasePresenter {
    private int recommendPage = 0;
    private final Queue<Action0> waitingRecommend = new ArrayDeque<>();
    private boolean recommendRunning;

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
        queueRecommend(() -> {
            recommendPage = 0;
            requestRecommend(action, onError);
        });
    }

    /**
     * The first page; a failure goes to the error stream.
     */
    public void refreshRecommend(Action1<List<ProductInfo>> action) {
        loadRecommend(action, this::reportRecommendError);
    }

    public void loadMoreRecommend(Action1<List<ProductInfo>> action) {
        queueRecommend(() -> {
            recommendPage++;
            requestRecommend(action, throwable -> {
                recommendPage--;
                reportRecommendError(throwable);
            });
        });
    }

    private void queueRecommend(Action0 request) {
        waitingRecommend.add(request);
        if (!recommendRunning) {
            nextRecommend();
        }
    }

    private void nextRecommend() {
        Action0 request = waitingRecommend.poll();
        recommendRunning = request != null;
        if (request != null) {
            request.call();
        }
    }

    private void requestRecommend(Action1<List<ProductInfo>> action, Action1<Throwable> onError) {
        submitRequest(RecommendModel.recommend(recommendPage, getRecommendParam()),
                json -> deliverRecommend(action, json), throwable -> {
                    onError.call(throwable);
                    nextRecommend();
                }, this::nextRecommend);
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

    /**
     * The waiting page requests go with the running ones.
     */
    @Override
    public void onDestroy() {
        waitingRecommend.clear();
        recommendRunning = false;
        super.onDestroy();
    }
}
