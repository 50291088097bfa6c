/*
 * Defines a rare main-hand weapon enchantment with a fixed level cap, a cost that grows linearly
 * with level, and permission to appear on books. Its item check lets two fixed vanilla items
 * through directly. Any other stack must pass GunEnchantHelper's melee test and then
 * TaczEnchantConfig's per-enchantment decision.
 */
package com.dalsalin.exception_tacz_enchant_extension.enchantment;

import com.dalsalin.exception_api_extension.common.GunEnchantHelper;
import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class BackstabEnchantment extends Enchantment {
    private static final int EAE_MAX_LEVEL = 3;
    private static final int EAE_BASE_COST = 15;
    private static final int EAE_COST_PER_LEVEL = 9;
    private static final int EAE_MAX_COST_BONUS = 50;

    public BackstabEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    public int m_6586_() {
        return EAE_MAX_LEVEL;
    }

    /**
     * Cost starts at 15 and adds 9 per level, so level 1 gives 15 and level 3 gives 15 + 2 × 9 =
     * 33. There is no lower clamp, so level 0 would give 6.
     */
    public int m_6183_(int level) {
        return EAE_BASE_COST + (level - 1) * EAE_COST_PER_LEVEL;
    }

    /**
     * This is always 50 above m_6183_ at the same level, so level 3 gives 33 + 50 = 83.
     */
    public int m_6175_(int level) {
        return this.m_6183_(level) + EAE_MAX_COST_BONUS;
    }

    public boolean m_6591_() {
        return false;
    }

    public boolean isAllowedOnBooks() {
        return true;
    }

    public boolean m_6081_(ItemStack stack) {
        try {
            // Null and empty stacks are rejected before the item is read. Any exception from the
            // helper or config calls is swallowed and reads as false.
            if (stack == null || stack.m_41619_()) return false;
            Item item = stack.m_41720_();
            // These two items skip the melee and config checks entirely, so config cannot turn
            // them off.
            if (item == Items.f_42517_ || item == Items.f_42690_) return true;
            if (!GunEnchantHelper.isTrueMelee(stack)) return false;
            return TaczEnchantConfig.isMeleeEnchant(stack, this);
        } catch (Throwable ignored) {
            return false;
        }
    }
}
