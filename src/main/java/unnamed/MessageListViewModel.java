package unnamed;

import com.b2c1919.app.dao.MessageBean;
import com.b2c1919.app.model.MessageModel;
import com.b2c1919.app.model.entity.MessageInfo;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Pages the message list with a cursor: lastSysId holds the sysId of the last message delivered,
 * and 0 means there is nothing more to load.
 */
public class MessageListViewModel extends BasePresenter {
  /**
   * A BehaviorSubject replays the latest count to every new subscriber, so a screen that
   * subscribes late still sees the current value.
   */
  private final BehaviorSubject<Integer> unreadCount = BehaviorSubject.create();

  /**
   * Set from the last item of each non-empty page. Reset to 0 by refresh and by an empty page,
   * which stops loadMore.
   */
  private long lastSysId;

  public BehaviorSubject<Integer> getUnreadCount() {
    return unreadCount;
  }

  public MessageListViewModel(Object tag) {
    super(tag);
  }

  void publishUnreadCount(Integer aCount) {
    this.unreadCount.onNext(aCount);
  }

  /**
   * A null bean reports false to cmd at once and sends no request.
   */
  public void markAsRead(MessageBean bean, Action1<Boolean> cmd) {
    if (bean == null) {
      Observable.just(false).subscribe(cmd);
    }
    else {
      bean.setIsRead(true);
      submitRequest(MessageModel.update(bean), ReadStatusAction.create(this), UpdateErrorAction.create(this));
    }
  }

  /**
   * A null list becomes an empty one, so the save still runs and the callback still fires.
   */
  private void saveMessages(List<MessageInfo> beanList, Action1<List<MessageBean>> action) {
    if (beanList == null) {
      beanList = Lists.newArrayList();
    }
    Observable<List<MessageBean>> saveObservable = MessageModel.save(0L, beanList);
    submitRequest(saveObservable, ListSuccessAction.create(this, action), LoadErrorAction2.create(this));
  }

  void onMessagesLoaded(
          List<MessageBean> currentList, Action1 action, List<MessageBean> beanList) {
    // An empty or null page ends paging. currentList, which loadMore always passes in empty, goes
    // to the action instead.
    if (beanList == null || beanList.size() == 0) {
      lastSysId = 0;
      Observable.just(currentList).subscribe(action);
    }
    else {
      MessageBean lastBean = beanList.get(beanList.size() - 1);
      lastSysId = lastBean.getSysId();
      Observable.just(beanList).subscribe(action);
    }
  }

  public void refresh(Action1<List<MessageBean>> dataAction) {
    lastSysId = 0L;
    submitRequest(MessageModel.messageList(), ListResponseAction.create(this, dataAction),
            ListErrorAction2.create(this, dataAction));
  }

  /**
   * Both branches save json.data, so even a failed response reaches dataAction. A null data is
   * turned into an empty list by saveMessages.
   */
  void handleListResponse(Action1 dataAction, ResponseJson json) {
    if (json.isOk()) {
      List<MessageInfo> beanList = (List<MessageInfo>) json.data;
      saveMessages(beanList, dataAction);
    }
    else {
      List<MessageInfo> beanList = (List<MessageInfo>) json.data;
      saveMessages(beanList, dataAction);
    }
  }

  /**
   * The callback still receives an empty saved list before the error is published, so the view is
   * cleared either way.
   */
  void handleListError(Action1 dataAction, Throwable error) {
    saveMessages(null, dataAction);
    this.error.onNext(getError(error));
  }

  /**
   * beanList must not be null. Order: unread count query, then the callback with the list, then a
   * read-status update whose result is ignored.
   */
  void onMessagesRead(
          Action1<List<MessageBean>> action, List<MessageBean> beanList) {
    if (beanList.size() > 0) {
      MessageBean lastBean = beanList.get(beanList.size() - 1);
      lastSysId = lastBean.getSysId();
    }
    refreshUnreadCount();
    Observable<List<MessageBean>> notifyObservable = Observable.just(beanList);
    notifyObservable.subscribe(action);
    submitRequest(MessageModel.updateReadStatus(), UpdateResultIgnoreAction.getInstance());
  }

  private void refreshUnreadCount() {
    submitRequest(MessageModel.queryNotReadCount(), UnreadCountAction.create(this),
            UnreadCountErrorAction.getInstance());
  }

  final void onUpdateError(Throwable throwable) {
    this.error.onNext(getError(throwable));
  }

  static void ignoreUpdateResult(Boolean aBoolean) {}

  void onReadStatusUpdated(Boolean aBoolean) {
    refreshUnreadCount();
    Observable.just(aBoolean).subscribe();
  }

  static void ignoreUnreadCountError(Throwable throwable) {}

  public void loadMore(Action1<List<MessageBean>> action) {
    ArrayList<MessageBean> currentList = Lists.newArrayList();
    // Cursor 0 emits an empty list with no request, after refresh or once an empty page was seen.
    if (lastSysId == 0) {
      Observable.just(currentList).subscribe(action);
    }
    else {
      submitRequest(MessageModel.query(lastSysId),
              LoadMoreAction.create(this, currentList, action), QueryErrorAction.create(this));
    }
  }

  void onQueryError(Throwable throwable) {
    this.error.onNext(getError(throwable));
  }

  final void onLoadError(Throwable throwable) {
    this.error.onNext(getError(throwable));
  }
}
