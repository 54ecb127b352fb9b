/*
 * Builds the attachment-panel plugin list for each conversation type. Private chats get eight
 * plugins and group chats six; both include image, file, location, invite offer, visiting card and
 * recognize. Group chats leave out online order and transfer, and any other type gets image only.
 * The returned order follows the order of the adds.
 */
package com.belritia.developer.plgin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CustomExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        // A new list and new plugin instances are created on every call, so callers never share
        // state.
        List<IPluginModule> pluginModuleList = new ArrayList<IPluginModule>();
        IPluginModule image = new ImagesPlugin();
        IPluginModule locationModule = new CustomLocationPlugin();
        IPluginModule file = new CustomFilePlugin();
        IPluginModule onlineOrder = new OnlineOrderPlugin();
        IPluginModule inviteOffer = new InviteOfferPlugin();
        IPluginModule transfer = new TransferPlugin();
        IPluginModule visitingCard = new VisitingCardPlugin();
        IPluginModule recognizePlugin = new RecognizePlugin();

        // Private chats are the only type offered online order and transfer.
        if(conversationType.equals(Conversation.ConversationType.PRIVATE)){
            pluginModuleList.add(image);
            pluginModuleList.add(file);
            pluginModuleList.add(locationModule);
            pluginModuleList.add(onlineOrder);
            pluginModuleList.add(inviteOffer);
            pluginModuleList.add(transfer);
            pluginModuleList.add(visitingCard);
            pluginModuleList.add(recognizePlugin);
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {  // 群聊
            pluginModuleList.add(image);
            pluginModuleList.add(file);
            pluginModuleList.add(locationModule);
            pluginModuleList.add(inviteOffer);
            pluginModuleList.add(visitingCard);
            pluginModuleList.add(recognizePlugin);
        } else {
            pluginModuleList.add(image);
        }

        return pluginModuleList;
    }
}
