/*
 * Pages through a product's comments: refresh sets page to 0, loadMore adds one, and both submit
 * CommentModel.commentList(id, page) with CommentResponseAction2 and CommentErrorAction as
 * handlers. handleResponse stores the score, the count and the server's page number, then passes
 * the items to the caller's callback; a response that is not ok throws.
 */
package unnamed;

import com.b2c1919.app.model.CommentModel;
import com.b2c1919.app.model.entity.CommentInfo;
import com.b2c1919.app.model.entity.ProductComment;
import com.biz.http.ResponseJson;
import com.biz.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ProductCommentListPresenter extends BasePresenter {

  /**
   * This is read after super(target) returns; a missing extra yields 0, which the constructor
   * treats as unset.
   */
  private long id = getActivity().getIntent().getLongExtra("KEY_ID", 0);

  private int page;

  private int evaluationScore;

  private int userEvaluationCount;

  public ProductCommentListPresenter(Object target) {
    super(target);

    if (id == 0 && getActivity().getIntent().getData() != null) {
      id = Utils.getLong(getActivity().getIntent().getData().getQueryParameter("id"));
    }
  }

  void notifyError(final Throwable throwable) {
    error.onNext(getError(throwable));
  }

  final void handleResponse(final Action1 s, final ResponseJson response) {

    if (response.isOk()) {
      evaluationScore = ((ProductComment) response.data).evaluationScore;
      userEvaluationCount = ((ProductComment) response.data).userEvaluationCount;
      // The server's page replaces the local one, so loadMore counts on from what the response
      // reported.
      page = ((ProductComment) response.data).page.page;
      List<CommentInfo> list = ((ProductComment) response.data).page.items;
      // An absent item list becomes an empty one, so callbacks never receive null.
      if (list == null) {
        list = new ArrayList<>();
      }
      s.call(list);
    } else {
      throw new RuntimeException(response.msg);
    }
  }

  private void requestComments(final Action1<List<CommentInfo>> s) {

    final Observable<ResponseJson<ProductComment>> observable = CommentModel.commentList(id, page);
    submitRequest(observable, CommentResponseAction2.of(this, s), CommentErrorAction.of(this));
  }

  public void setId(final long id) {
    this.id = id;
  }

  public void refresh(final Action1<List<CommentInfo>> s) {
    page = 0;
    requestComments(s);
  }

  public void loadMore(final Action1<List<CommentInfo>> s) {
    page++;
    requestComments(s);
  }

  public int getEvaluationScore() {
    return evaluationScore;
  }

  public int getUserEvaluationCount() {
    return userEvaluationCount;
  }
}
