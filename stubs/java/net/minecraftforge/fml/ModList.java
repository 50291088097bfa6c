package net.minecraftforge.fml;

import net.minecraftforge.fml.loading.LoadingModList;

/** Stand-in for FML's ModList: answers from the same mods.toml files as {@link LoadingModList}. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }
}
