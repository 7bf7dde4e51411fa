/*
 * Replaces the default plugin set of the Rong IM extension with exactly two plugins, ImagePlugin
 * then BaiDuLocationPlugin.
 */
package com.b2c1919.app.im.activity;

import com.b2c1919.app.im.plugin.BaiDuLocationPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The conversation type is never consulted, and a new list is built on every call.
        List<IPluginModule> pluginModuleList = new ArrayList<>();
        pluginModuleList.add(new ImagePlugin());
        pluginModuleList.add(new BaiDuLocationPlugin());

        return pluginModuleList;
    }

}
