package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;

/** Stand-in for Minecraft's ItemStack: an item with its data tag and its enchantments. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    public final Map<String, Object> tag = new HashMap<>();
    /**
     * Minecraft keeps enchantments inside the data tag; here they sit in their own map, apart from
     * tag.
     */
    public final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_41619_() {
        return item == null;
    }

    public Item m_41720_() {
        return item;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.tag.putAll(tag);
        copy.enchantments.putAll(enchantments);
        return copy;
    }
}
