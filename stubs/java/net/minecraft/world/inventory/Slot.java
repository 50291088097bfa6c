package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Slot: holds one stack. */
public class Slot {
    public ItemStack item = ItemStack.EMPTY;

    public ItemStack m_7993_() {
        return item;
    }
}
