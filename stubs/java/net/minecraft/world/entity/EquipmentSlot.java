package net.minecraft.world.entity;

/** Stand-in for Minecraft's EquipmentSlot: the stand-in game has a main hand only. */
public enum EquipmentSlot {
    MAINHAND
}
