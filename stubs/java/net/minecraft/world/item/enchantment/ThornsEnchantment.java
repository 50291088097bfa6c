package net.minecraft.world.item.enchantment;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ThornsEnchantment: hurts the attacker back, at 15% a level. */
public class ThornsEnchantment extends Enchantment {
    public ThornsEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return super.m_6081_(stack);
    }

    @Override
    public void m_7677_(LivingEntity victim, Entity attacker, int level) {
        RandomSource random = victim.m_217043_();
        // Minecraft's thorns hurts any non-null attacker and also wears down the thorns item; this
        // stub hurts only living attackers and wears nothing.
        if (attacker instanceof LivingEntity living && random.nextFloat() < 0.15F * level) {
            living.m_6469_(victim.m_269291_().m_269374_(victim), m_220319_(level, random));
        }
    }

    public static int m_220319_(int level, RandomSource random) {
        return level > 10 ? level - 10 : 1 + random.nextInt(4);
    }
}
