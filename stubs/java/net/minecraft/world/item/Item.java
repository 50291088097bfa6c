package net.minecraft.world.item;

/** Stand-in for Minecraft's Item, with Forge's stack-aware enchantment value. */
public class Item {
    public int m_6473_() {
        return 0;
    }

    public int getEnchantmentValue(ItemStack stack) {
        return m_6473_();
    }
}
