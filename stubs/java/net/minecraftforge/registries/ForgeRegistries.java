package net.minecraftforge.registries;

import net.minecraft.world.item.enchantment.Enchantment;

/** Stand-in for Forge's ForgeRegistries: the enchantment registry. */
public final class ForgeRegistries {
    public static final ForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
