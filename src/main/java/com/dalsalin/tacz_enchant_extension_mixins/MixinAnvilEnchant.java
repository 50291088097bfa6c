/*
 * Redirects the Enchantment.areCompatible call inside AnvilMenu.createResult. When the left slot's
 * stack passes GunEnchantHelper.isEnchantActive and both enchantments pass isMeleeEnchant, the
 * pair counts as compatible; every other case uses the vanilla result.
 */
package com.dalsalin.tacz_enchant_extension_mixins;

import com.dalsalin.exception_api_extension.common.GunEnchantHelper;

import net.minecraft.core.Holder;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** 砧で銃武器に近接エンチャ+他近接エンチャを重ねられるように、互換性チェックを緩める。 */
@Mixin(AnvilMenu.class)
public class MixinAnvilEnchant {

    @Redirect(method = "createResult",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/item/enchantment/Enchantment;areCompatible(Lnet/minecraft/core/Holder;Lnet/minecraft/core/Holder;)Z"))
    private boolean koei$allowMeleeStacking(Holder<Enchantment> bookEnch, Holder<Enchantment> existing) {
        try {
            // 既存と同じエンチャ(レベル上げ)は通常通り処理させる
            if (bookEnch.equals(existing)) return Enchantment.areCompatible(bookEnch, existing);
            // スロット0のアイテムが銃武器で、かつ両方が近接エンチャなら互換とみなす
            ItemStack left = ((AnvilMenu)(Object)this).getSlot(0).getItem();
            // Slot 0 is read from the menu itself because the redirected call only receives the
            // two holders.
            if (!GunEnchantHelper.isEnchantActive(left)) return Enchantment.areCompatible(bookEnch, existing);
            if (GunEnchantHelper.isMeleeEnchant(left, bookEnch.value())
                && GunEnchantHelper.isMeleeEnchant(left, existing.value())) return true;
        } catch (Throwable ignored) {}
        // Helper or slot failures are swallowed and land here, so errors fall back to vanilla
        // compatibility instead of breaking the anvil.
        return Enchantment.areCompatible(bookEnch, existing);
    }
}
