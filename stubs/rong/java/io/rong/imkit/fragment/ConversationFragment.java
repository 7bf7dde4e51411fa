/*
 * Shows only messages sent through the stub and rebuilds the whole list after each send. IMKit's
 * fragment also loads stored history and received messages.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's ConversationFragment: the conversation named by a
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId= URI, as a list of its sent messages
 * (sender's name and content) above the input bar. A tap on a message goes to RongIM's conversation behaviour listener; if that
 * does not take it, a link in a text opens through the listener's link click and a picture opens
 * in PicturePagerActivity.
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    private RongExtension extension;
    private final Runnable refresh = this::refresh;

    public void setUri(Uri uri) {
        type = Conversation.ConversationType.valueOf(uri.getPathSegments().get(1).toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        if (extension != null) {
            extension.setConversation(type, targetId);
        }
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<Message>(getContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
                view.setText((sender != null ? sender.getName() : message.getSenderUserId()) + "：" + message.getContent());
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onMessageClick(view, adapter.getItem(position)));
        // With no listener, or one that returns false, a long press does nothing here, where
        // IMKit's fragment shows its own message menu.
        list.setOnItemLongClickListener((parent, view, position, id) -> RongIM.getConversationBehaviorListener() != null
                && RongIM.getConversationBehaviorListener().onMessageLongClick(getContext(), view, adapter.getItem(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getContext(), this);
        root.addView(extension);
        if (type != null) {
            extension.setConversation(type, targetId);
        }
        refresh();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().addMessageObserver(refresh);
        refresh();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().removeMessageObserver(refresh);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onMessageClick(View view, Message message) {
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if (listener != null && listener.onMessageClick(getContext(), view, message)) {
            return;
        }
        if (message.getContent() instanceof TextMessage && listener != null) {
            Matcher link = Patterns.WEB_URL.matcher(((TextMessage) message.getContent()).getContent());
            if (link.find()) {
                listener.onMessageLinkClick(getContext(), link.group());
            }
        } else if (message.getContent() instanceof ImageMessage) {
            startActivity(new Intent(getContext(), PicturePagerActivity.class).putExtra("message", message));
        }
    }

    private void refresh() {
        if (adapter != null && type != null) {
            adapter.clear();
            adapter.addAll(RongIM.getInstance().getMessages(type, targetId));
        }
    }
}
