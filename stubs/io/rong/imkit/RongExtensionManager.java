// Stand-in for RongCloud IMKit's RongExtensionManager: the extension modules whose plugins the chat
// input shows (DefaultExtensionModule's while none is registered).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * While the list is empty, each call returns a fresh DefaultExtensionModule that is never stored
 * or registered.
 */
public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<IExtensionModule>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public synchronized void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public synchronized void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public synchronized List<IExtensionModule> getExtensionModules() {
        if (modules.isEmpty()) {
            List<IExtensionModule> list = new ArrayList<IExtensionModule>();
            list.add(new DefaultExtensionModule());
            return list;
        }
        return new ArrayList<IExtensionModule>(modules);
    }
}
