package com.tacz.guns.api.item.gun;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for TACZ's gun item: one item serves every gun, whose id the stack keeps. */
public class AbstractGunItem extends Item {
    private static final String GUN_ID_TAG = "GunId";

    public ItemStack stackOf(ResourceLocation gunId) {
        ItemStack stack = new ItemStack(this);
        stack.tag.put(GUN_ID_TAG, gunId);
        return stack;
    }

    public ResourceLocation getGunId(ItemStack stack) {
        return (ResourceLocation) stack.tag.get(GUN_ID_TAG);
    }
}
