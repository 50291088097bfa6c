/*
 * Vetoes each mixin of its config while AmrCompat reports the mod present, and otherwise lets
 * every one apply. All the other hooks leave Mixin's defaults in place.
 */
package com.dalsalin.exception_tacz_enchant_extension.common;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Mixin 配置插件：检测到 Apotheosis Modern Ragnarok 时不应用任何 mixin。
 * <p>
 *   Mixin 在加载配置时即询问，{@link AmrCompat} 此时经 LoadingModList 作答。
 * </p>
 */
public class AmrMixinPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        // Null keeps the refmap named in the mixin config.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Both names are ignored, so the answer is all or nothing for the whole config.
        return !AmrCompat.isAmrPresent();
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those the config lists.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
