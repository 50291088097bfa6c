/*
 * Gives the gun item base class a stack-aware getEnchantmentValue. It answers with
 * TaczEnchantConfig's value when enchanting is active for that stack, and otherwise with the
 * item's own stackless value.
 */
package com.dalsalin.exception_tacz_enchant_extension.mixin;

import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * 附魔功能对该物品生效时，枪类武器的 enchantmentValue 固定为 20，
 * 否则沿用原版值。
 */
@Mixin(targets = "com.tacz.guns.api.item.gun.AbstractGunItem", remap = false)
public abstract class MixinGunEnchantmentValue {

    /**
     * This method carries no injection annotation, so Mixin merges it into the target class as
     * written. A null stack or any exception goes to the fallback.
     */
    public int getEnchantmentValue(ItemStack stack) {
        try {
            if (stack != null && TaczEnchantConfig.isEnchantActive(stack)) {
                return TaczEnchantConfig.ENCHANTMENT_VALUE;
            }
        } catch (Throwable ignored) {
        }
        return eae$vanillaEnchantmentValue();
    }

    @Unique
    private int eae$vanillaEnchantmentValue() {
        // Casting this to Item reaches the item's own m_6473_, which needs no stack.
        return ((Item) (Object) this).m_6473_();
    }
}
