/*
 * Runs at the start of Enchantment's canApplyAtEnchantingTable. It forces true when enchanting is
 * active for the stack and the config accepts this enchantment as a melee enchantment for it. With
 * remap = false, the method name is used exactly as written.
 */
package com.dalsalin.exception_tacz_enchant_extension.mixin;

import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class MixinEnchantmentSupport {

    @Inject(method = "canApplyAtEnchantingTable", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void eae$canApplyAtEnchantingTable(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        try {
            // Returning without setting a value lets the original method run and decide either
            // way.
            if (!TaczEnchantConfig.isEnchantActive(stack)) return;
            Enchantment self = (Enchantment) (Object) this;
            // This can only widen acceptance: a false from the config never forces false.
            if (TaczEnchantConfig.isMeleeEnchant(stack, self)) cir.setReturnValue(true);
        } catch (Throwable ignored) {
        }
    }
}
