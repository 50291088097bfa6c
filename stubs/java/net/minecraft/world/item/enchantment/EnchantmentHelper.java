package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's EnchantmentHelper: reads a stack's enchantments. */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /**
     * Reads the stack's own enchantment map rather than its data tag.
     */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        return new LinkedHashMap<>(stack.enchantments);
    }

    public static int m_44843_(Enchantment ench, ItemStack stack) {
        return stack.enchantments.getOrDefault(ench, 0);
    }
}
