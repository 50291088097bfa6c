/*
 * Adjusts IItemExtension.getEnchantmentValue after it returns, so that a stack accepted by
 * GunEnchantHelper.isEnchantActive reports 20 instead of 0.
 */
package com.dalsalin.tacz_enchant_extension_mixins;

import com.dalsalin.exception_api_extension.common.GunEnchantHelper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IItemExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** エンチャントバリューが0の銃武器に、エンチャントバリュー20を与える。 */
@Mixin(value = IItemExtension.class, remap = false)
public interface MixinGunEnchantmentValue {

    @Inject(method = "getEnchantmentValue", at = @At("RETURN"), cancellable = true, remap = false)
    private void koei$gunEnchantmentValue(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        try {
            // Only a zero result is replaced; for example, 0 becomes 20 while 15 stays 15, so
            // items with their own value keep it.
            if (cir.getReturnValueI() != 0) return;
            // A null stack skips the helper and keeps the zero.
            if (stack != null && GunEnchantHelper.isEnchantActive(stack)) {
                cir.setReturnValue(20);
            }
        } catch (Throwable ignored) {}
    }
}
