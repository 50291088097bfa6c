/*
 * Runs at the start of ThornsEnchantment.canEnchant and forces true when TaczEnchantConfig accepts
 * thorns as a melee enchantment for the stack. Otherwise the original check decides, so the config
 * can add items but never remove ones thorns already accepts.
 */
package com.dalsalin.exception_tacz_enchant_extension.mixin;

import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ThornsEnchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 允许 ThornsEnchantment 附魔到满足 isMeleeEnchant 条件的武器上。
 */
@Mixin(ThornsEnchantment.class)
public class MixinThornsCanEnchant {

    /**
     * With require = 0, a missing target only skips this hook instead of failing the load.
     */
    @Inject(method = "canEnchant", at = @At("HEAD"), cancellable = true, require = 0)
    private void eae$thornsCanEnchant(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        try {
            // The registered thorns instance is passed to the config; any exception leaves the
            // original result in place.
            if (TaczEnchantConfig.isMeleeEnchant(stack, Enchantments.f_44972_)) {
                cir.setReturnValue(true);
            }
        } catch (Throwable ignored) {
        }
    }
}
