/*
 * Built from plain views in code. Unlike IMKit, which folds the plugin's position into the request
 * code to route results, this input bar passes the request code to the fragment unchanged and
 * gives the result to the last plugin that started a screen.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's RongExtension: the chat input bar of a conversation screen, a text
 * box with a send button and one button per plugin of the registered extension modules. A plugin
 * starts its screen through it and gets that screen's result.
 */
public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final EditText input;
    private final LinearLayout plugins;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule waitingPlugin;

    public RongExtension(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        setOrientation(HORIZONTAL);
        plugins = new LinearLayout(context);
        addView(plugins);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        addView(send);
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        plugins.removeAllViews();
        List<DefaultExtensionModule> modules = new ArrayList<>(RongExtensionManager.getInstance().getExtensionModules());
        if (modules.isEmpty()) {
            modules.add(new DefaultExtensionModule());
        }
        for (DefaultExtensionModule module : modules) {
            for (IPluginModule plugin : module.getPluginModules(type)) {
                Button button = new Button(getContext());
                button.setText(plugin.obtainTitle(getContext()));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
                button.setOnClickListener(v -> plugin.onClick(fragment, this));
                plugins.addView(button);
            }
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        waitingPlugin = plugin;
        // A second plugin starting a screen before the first result arrives replaces the waiting
        // plugin, so the first plugin never gets its result.
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Hands a screen's result to the plugin that started it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = waitingPlugin;
        waitingPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        if (!TextUtils.isEmpty(text) && conversationType != null) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, new TextMessage(text)), null, null, null);
            input.setText("");
        }
    }
}
