/*
 * Shows the user's messages in a pull-to-refresh list that loads further pages through a load-more
 * listener. onCreate sets up the view model, the list and its listeners, then requests the first
 * page; results arrive through the static handle methods, which lead into showFirstPage,
 * appendPage or showRefreshedPage to set or append the adapter's items. The nested adapter renders
 * each message and opens its URL through the activity on a tap, and error takes the list out of
 * its loading state.
 */
package com.b2c1919.app.ui.user.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.dao.MessageBean;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.TimeUtil;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.MessageItemClickListener;
import unnamed.MessageListViewModel;
import unnamed.MessageLoadMoreListener;
import unnamed.MessageRefreshListener;
import unnamed.MessagesAppendedAction;
import unnamed.MessagesLoadedAction;
import unnamed.MessagesRefreshedAction;

public class MessageListActivity extends BaseToolbarActivity {

    private SuperRecyclerView recyclerView;
    private MessageAdapter adapter;

    /**
     * Created in onCreate and used for every refresh and load-more request.
     */
    private MessageListViewModel presenter;


    /**
     * Pull-to-refresh path; results come back through MessagesRefreshedAction, while the first
     * load in onCreate uses MessagesLoadedAction.
     */
    private void requestData() {
        presenter.refresh(MessagesRefreshedAction.create(this));
    }

    /**
     * Asks the presenter for the next page, to be appended through MessagesAppendedAction.
     */
    private void loadMore(int page, int pageSize, int totalCount) {
        presenter.loadMore(MessagesAppendedAction.create(this));
    }

    /**
     * Static entry points that forward to the private methods, with the activity passed in
     * explicitly.
     */
    public static void handleRefresh(MessageListActivity activity) {
        activity.requestData();
    }

    public static void handleLoadMore(MessageListActivity activity, int page, int pageSize, int totalCount) {
        activity.loadMore(page, pageSize, totalCount);
    }

    public static void handleFirstPage(MessageListActivity activity, List<MessageBean> messageBeans) {
        activity.showFirstPage(messageBeans);
    }

    /**
     * Replaces the adapter's items. setLoadCount gets true only when the page holds at least one
     * message, so an empty list passes false; showDataView then replaces the progress shown in
     * onCreate.
     */
    private void showFirstPage(List<MessageBean> messageBeans) {
        adapter.setItems(messageBeans);
        recyclerView.setLoadCount(messageBeans.size() > 0);
        recyclerView.showDataView();
    }

    public static void handleAppendPage(MessageListActivity activity, List<MessageBean> messageBeans) {
        activity.appendPage(messageBeans);
    }

    private void appendPage(List<MessageBean> messageBeans) {
        // Appends instead of replacing; the same setLoadCount rule applies, so an empty page
        // passes false.
        adapter.appendItems(messageBeans);
        recyclerView.setLoadCount(messageBeans.size() > 0);
        recyclerView.showDataView();
    }


    public static void handleRefreshPage(MessageListActivity activity, List<MessageBean> messageBeans) {
        activity.showRefreshedPage(messageBeans);
    }

    /**
     * Same steps as showFirstPage, reached from the refresh path.
     */
    private void showRefreshedPage(List<MessageBean> messageBeans) {
        adapter.setItems(messageBeans);
        recyclerView.setLoadCount(messageBeans.size() > 0);
        recyclerView.showDataView();
    }

    /**
     * Hides the progress and takes the list out of its loading state; recyclerView is null until
     * onCreate assigns it, hence the check.
     */
    @Override
    public void error(String error) {
        setProgressVisible(false);
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_ptr_recyclerview);
        mToolbar.setTitle(R.string.text_message);
        presenter = new MessageListViewModel(this);
        initViewModel(presenter);
        recyclerView = (SuperRecyclerView) getView(com.biz.http.R.id.list);
        recyclerView.setEmptyTitleText(R.string.text_empty_message);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        // The adapter gets its activity reference right after construction; item clicks use it to
        // open a message's URL.
        recyclerView.setAdapter(adapter = new MessageAdapter());
        adapter.activity = this;
        recyclerView.setOnRefreshListener(MessageRefreshListener.create(this));
        // Load-more uses the page size held by InitModel.
        recyclerView.setupMoreListener(MessageLoadMoreListener.create(this), InitModel.getInstance().getPageSize());
        // The progress shows until a page or an error arrives.
        recyclerView.showProgress();
        presenter.refresh(MessagesLoadedAction.create(this));
    }

    /**
     * Nested class; item clicks call the activity's startUrl through the activity reference.
     */
    public static class MessageAdapter extends BaseRecyclerViewAdapter {

        private MessageListActivity activity;

        MessageAdapter() {
        }

        /**
         * Opens the message by passing its URL to the activity's startUrl.
         */
        private void openMessage(MessageBean bean, View view) {
            activity.startUrl(bean.getUrl());
        }

        public static void handleItemClick(MessageAdapter adapter, MessageBean bean, View view) {
            adapter.openMessage(bean, view);
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(createItemView(R.layout.item_message_layout, parent));
        }

        /**
         * Fills one row with title, content and the creation timestamp formatted as year-month-day
         * hour:minute:second. The click listener is set on every bind with the current bean,
         * because a recycled holder would otherwise keep the listener of an earlier message.
         */
        public void bindHolder(BaseViewHolder viewHolder, int position) {
            final MessageViewHolder holder = (MessageViewHolder) viewHolder;
            final MessageBean bean = (MessageBean) getItem2(position);

            holder.titleView.setText(bean.getTitle());
            holder.contentView.setText(bean.getContent());
            holder.timeView.setText(TimeUtil.format(bean.getCreateTimestamp().longValue(), "yyyy-MM-dd HH:mm:ss"));

            holder.itemView.setOnClickListener(MessageItemClickListener.create(this, bean));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    static class MessageViewHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView contentView;
        public TextView timeView;

        /**
         * Looks up the three text views once, when the holder is created, so bindHolder only sets
         * their text.
         */
        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findTypedView(R.id.title);
            contentView = (TextView) findTypedView(R.id.tv_content);
            timeView = (TextView) findTypedView(R.id.tv_time);
        }
    }
}
