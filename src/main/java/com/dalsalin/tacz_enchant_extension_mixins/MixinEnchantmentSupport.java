/*
 * Injects at the head of Enchantment.isPrimaryItem, canEnchant and isSupportedItem and routes all
 * three through one shared check. For a stack that GunEnchantHelper.isEnchantActive accepts, a
 * melee enchantment is forced to true. An enchantment that isOwnEnchantment accepts is forced to
 * false. Any other enchantment lets the original method run.
 */
package com.dalsalin.tacz_enchant_extension_mixins;

import com.dalsalin.exception_api_extension.common.GunEnchantHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** 銃武器に近接エンチャントを通し、本モッド独自の非近接エンチャントをブロックする。 */
@Mixin(value = Enchantment.class, remap = false)
public abstract class MixinEnchantmentSupport {

    @Inject(method = "isPrimaryItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void koei$isPrimaryItem(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        koei$applyWhitelist(stack, cir);
    }

    @Inject(method = "canEnchant", at = @At("HEAD"), cancellable = true, remap = false)
    private void koei$canEnchant(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        koei$applyWhitelist(stack, cir);
    }

    @Inject(method = "isSupportedItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void koei$isSupportedItem(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        koei$applyWhitelist(stack, cir);
    }

    /**
     * Setting a return value on the cancellable callback cancels the original method, while
     * returning without setting one leaves the vanilla check to run unchanged.
     */
    private void koei$applyWhitelist(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        try {
            if (!GunEnchantHelper.isEnchantActive(stack)) return;
            Enchantment self = (Enchantment)(Object) this;
            // Melee is tested first, so an enchantment that is both melee and this mod's own is
            // allowed.
            if (GunEnchantHelper.isMeleeEnchant(stack, self)) {
                cir.setReturnValue(true);
            } else if (GunEnchantHelper.isOwnEnchantment(self)) {
                // 本モッド独自だが近接ではないエンチャは銃に付けさせない。
                // ※他モッド由来のエンチャはここでは触らない
                cir.setReturnValue(false);
            }
        } catch (Throwable ignored) {}
    }
}
