package net.minecraft.world.inventory;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/** Stand-in for Minecraft's AnvilMenu: slot 0 the left item, slot 1 the right one, slot 2 the result. */
public class AnvilMenu {
    private final Slot[] slots = {new Slot(), new Slot(), new Slot()};

    public Slot m_38853_(int index) {
        return slots[index];
    }

    /**
     * Puts the left item into the result with each of the right item's enchantments that is
     * compatible with all the others it has, the higher level winning.
     */
    public void m_6640_() {
        ItemStack result = slots[0].item.copy();
        for (Map.Entry<Enchantment, Integer> added : slots[1].item.enchantments.entrySet()) {
            boolean compatible = true;
            for (Enchantment own : result.enchantments.keySet()) {
                if (own != added.getKey() && !added.getKey().m_44695_(own)) compatible = false;
            }
            if (compatible) result.enchantments.merge(added.getKey(), added.getValue(), Math::max);
        }
        slots[2].item = result;
    }
}
