package com.dalsalin.exception_tacz_enchant_extension.common;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.LoadingModList;

/**
 * 检测 Apotheosis Modern Ragnarok 是否存在。
 * <p>
 *   只按模组 ID 查询，不引用其任何类。
 * </p>
 */
public final class AmrCompat {
    /** Apotheosis Modern Ragnarok 的模组 ID。 */
    public static final String AMR_MODID = "apotheosis_modern_ragnarok";

    /**
     * Null means not yet detected. Two threads may both run detect() before either writes; each
     * stores a value and the last write stays.
     */
    private static volatile Boolean cached;

    private AmrCompat() {}

    /**
     * Apotheosis Modern Ragnarok 是否存在；结果首次检测后缓存。
     */
    public static boolean isAmrPresent() {
        Boolean c = cached;
        if (c == null) {
            c = detect();
            cached = c;
        }
        return c;
    }

    // 先查 LoadingModList，查不到再查 ModList。
    private static boolean detect() {
        // Any Throwable here, even one thrown after the lookup, falls through to ModList. If that
        // lookup also throws, absence is assumed.
        try {
            LoadingModList loading = LoadingModList.get();
            if (loading != null && loading.getModFileById(AMR_MODID) != null) return true;
        } catch (Throwable ignored) {
            // 加载早期不可用时改查 ModList。
        }
        try {
            ModList modList = ModList.get();
            return modList != null && modList.isLoaded(AMR_MODID);
        } catch (Throwable ignored) {
            return false;
        }
    }
}
