package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Enchantment, with Forge's enchanting-table check. */
public class Enchantment {
    public enum Rarity {
        COMMON, RARE, VERY_RARE
    }

    public final EnchantmentCategory category;

    /**
     * Rarity and slots are dropped here, while Minecraft's Enchantment keeps both.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.category = category;
    }

    public int m_6586_() {
        return 1;
    }

    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    public int m_6175_(int level) {
        return m_6183_(level) + 5;
    }

    public boolean m_6591_() {
        return false;
    }

    /**
     * Minecraft's check reads the category directly, so a subclass that overrides only the Forge
     * table check changes this result here but not in the game.
     */
    public boolean m_6081_(ItemStack stack) {
        return canApplyAtEnchantingTable(stack);
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    public final boolean m_44695_(Enchantment other) {
        return checkCompatibility(other) && other.checkCompatibility(this);
    }

    protected boolean checkCompatibility(Enchantment other) {
        return this != other;
    }

    public String m_44704_() {
        ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return key == null ? "enchantment.unregistered" : "enchantment." + key.namespace() + "." + key.m_135815_();
    }

    /** Runs on the victim's enchantments after it was hurt by the attacker. */
    public void m_7677_(LivingEntity victim, Entity attacker, int level) {
    }
}
