package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Enchantments: the vanilla melee enchantments, registered under {@code minecraft:}. */
public final class Enchantments {
    private static final EquipmentSlot[] HAND = {EquipmentSlot.MAINHAND};

    public static final Enchantment SHARPNESS = register("sharpness", new DamageEnchantment());
    public static final Enchantment SMITE = register("smite", new DamageEnchantment());
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", new DamageEnchantment());
    /**
     * Impaling and looting are plain enchantments here, with maximum level 1 and the base costs,
     * where Minecraft gives each its own subclass and a higher maximum.
     */
    public static final Enchantment IMPALING =
            register("impaling", new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.TRIDENT, HAND));
    public static final Enchantment LOOTING =
            register("looting", new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, HAND));
    /** Thorns. */
    public static final Enchantment f_44972_ = register("thorns", new ThornsEnchantment());

    private Enchantments() {
    }

    private static Enchantment register(String name, Enchantment ench) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", name), ench);
        return ench;
    }
}
