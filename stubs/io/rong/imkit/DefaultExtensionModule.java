// Stand-in for RongCloud IMKit's DefaultExtensionModule: the stock plugins (picture, file, location).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> list = new ArrayList<IPluginModule>();
        list.add(new ImagePlugin());
        list.add(new FilePlugin());
        list.add(new DefaultLocationPlugin());
        return list;
    }
}
