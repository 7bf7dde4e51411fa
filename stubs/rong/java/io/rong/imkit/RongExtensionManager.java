package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's RongExtensionManager: the extension modules whose plugins the
 * chat input bar shows. With none registered, the input bar uses a DefaultExtensionModule.
 */
public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<DefaultExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(DefaultExtensionModule module) {
        modules.add(module);
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return modules;
    }
}
