/*
 * Applies the melee whitelist from the Enchantment-side mixin to IItemExtension.isPrimaryItemFor
 * and supportsEnchantment, injected at their heads with priority 900, below Mixin's default of
 * 1000. For an active gun stack, a melee enchantment forces true, this mod's own non-melee
 * enchantment forces false, and anything else falls through to the original method.
 */
package com.dalsalin.tacz_enchant_extension_mixins;

import com.dalsalin.exception_api_extension.common.GunEnchantHelper;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.extensions.IItemExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** 銃へ近接エンチャだけを適用する判定を、isPrimaryItemFor/supportsEnchantment 経路でも効かせる。 */
@Mixin(value = IItemExtension.class, priority = 900, remap = false)
public interface MixinItemExtensionEnchant {

    @Inject(method = "isPrimaryItemFor", at = @At("HEAD"), cancellable = true, remap = false)
    private void koei$isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment, CallbackInfoReturnable<Boolean> cir) {
        koei$applyWhitelist(stack, enchantment, cir);
    }

    @Inject(method = "supportsEnchantment", at = @At("HEAD"), cancellable = true, remap = false)
    private void koei$supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment, CallbackInfoReturnable<Boolean> cir) {
        koei$applyWhitelist(stack, enchantment, cir);
    }

    /**
     * Any exception from the helper is swallowed, leaving the callback untouched so the original
     * method decides.
     */
    private void koei$applyWhitelist(ItemStack stack, Holder<Enchantment> enchantment, CallbackInfoReturnable<Boolean> cir) {
        try {
            if (!GunEnchantHelper.isEnchantActive(stack)) return;
            // A null holder is not an early exit; it becomes a null enchantment that is handed on
            // to both helper calls.
            Enchantment ench = enchantment == null ? null : enchantment.value();
            // Melee is checked before ownership, so an enchantment matching both is allowed.
            if (GunEnchantHelper.isMeleeEnchant(stack, ench)) {
                cir.setReturnValue(true);
            } else if (GunEnchantHelper.isOwnEnchantment(ench)) {
                // 本モッド独自だが近接ではないエンチャは銃に付けさせない。
                // ※他モッドのエンチャはここでは触らない
                cir.setReturnValue(false);
            }
        } catch (Throwable ignored) {}
    }
}
