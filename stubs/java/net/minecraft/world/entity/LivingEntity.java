package net.minecraft.world.entity;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's LivingEntity: health, a mob type, effects and a main-hand item. TACZ
 * mixes {@link IGunOperator} into the game's LivingEntity; here the class implements it itself.
 */
public class LivingEntity extends Entity implements IGunOperator {
    public float health = 20;
    public MobType mobType = MobType.f_21640_;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack chest = ItemStack.EMPTY;
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public float aimingProgress;
    public final ReloadState reloadState = new ReloadState();

    public LivingEntity(Level level) {
        super(level);
    }

    public MobType m_6336_() {
        return mobType;
    }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        return effects.add(effect);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    /** Lowers health, then runs the post-hurt effects of the victim's held and worn enchantments (thorns) on the attacker. */
    public boolean m_6469_(DamageSource source, float amount) {
        health = Math.max(0, health - amount);
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            for (ItemStack stack : List.of(mainHand, chest)) {
                EnchantmentHelper.m_44831_(stack).forEach((ench, level) -> ench.m_7677_(this, attacker, level));
            }
        }
        return true;
    }

    @Override
    public ReloadState getSynReloadState() {
        return reloadState;
    }

    @Override
    public float getSynAimingProgress() {
        return aimingProgress;
    }
}
