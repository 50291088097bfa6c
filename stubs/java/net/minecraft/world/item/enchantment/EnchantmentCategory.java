package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;

/**
 * Stand-in for Minecraft's EnchantmentCategory. The stand-in game has no swords, armour or
 * tridents, and guns fit no vanilla category, so no item of it fits one.
 */
public enum EnchantmentCategory {
    WEAPON, ARMOR_CHEST, TRIDENT;

    public boolean canEnchant(Item item) {
        return false;
    }
}
