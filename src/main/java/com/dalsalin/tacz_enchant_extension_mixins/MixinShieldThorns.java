package com.dalsalin.tacz_enchant_extension_mixins;

import com.dalsalin.exception_api_extension.common.GunEnchantHelper;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When a player holds a shield weapon ({@link GunEnchantHelper#isShieldWeapon}) with Thorns in the
 * main hand, has it raised ({@link GunEnchantHelper#isShieldRaised}), and takes damage from another
 * living entity, reflect 1-4 damage back to the attacker via the {@code thorns()} damage source.
 * Runs server-side only.
 */
@Mixin(LivingEntity.class)
public abstract class MixinShieldThorns {

    /** Thorns damage range: 1..4 damage per hit. */
    @Unique
    private static final int KOEI$THORNS_DAMAGE_MIN = 1;
    /**
     * Inclusive upper bound. The roll adds 1 to the span, so with 1 and 4, nextInt(4) gives 0..3
     * and damage 1..4.
     */
    @Unique
    private static final int KOEI$THORNS_DAMAGE_MAX = 4;
    /** Set while a reflected hit lands, so the attacker's hurt does not reflect it back. */
    @Unique
    private static boolean koei$reflecting;

    /**
     * Reflect thorns damage to the attacker when a raised-shield player takes damage from a living entity.
     */
    @Inject(method = "hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("HEAD"), remap = false)
    private void koei$shieldThornsReflect(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Injected at HEAD without cancelling, so damage is reflected before hurt decides whether
        // the hit lands. It is reflected even when hurt later returns false.
        try {
            // hurt runs for every LivingEntity; only players are checked for a shield.
            if (!((Object) this instanceof Player player) || koei$reflecting) return;
            Level level = player.level();
            // Reflected damage is dealt on the server side only.
            if (level == null || level.isClientSide()) return;

            ItemStack stack = player.getMainHandItem();
            if (stack == null || stack.isEmpty()) return;
            if (!GunEnchantHelper.isShieldWeapon(stack)) return;

            // Thorns only has to be present; its level does not scale the damage.
            int lvl = koei$thornsLevel(stack);
            if (lvl <= 0) return;

            // reflect only while the shield is raised
            if (!GunEnchantHelper.isShieldRaised(player, stack)) return;

            Entity src = source.getEntity();
            if (!(src instanceof LivingEntity attacker)) return;
            // Self-inflicted damage is never reflected.
            if (attacker == player) return;

            // 1..4 damage
            int dmg = KOEI$THORNS_DAMAGE_MIN
                + player.getRandom().nextInt(KOEI$THORNS_DAMAGE_MAX - KOEI$THORNS_DAMAGE_MIN + 1);
            koei$reflecting = true;
            try {
                attacker.hurt(player.damageSources().thorns(player), dmg);
            } finally {
                koei$reflecting = false;
            }
        } catch (Throwable ignored) {}
    }

    @Unique
    private static int koei$thornsLevel(ItemStack stack) {
        try {
            ItemEnchantments enchants = stack.getEnchantments();
            for (Holder<Enchantment> h : enchants.keySet()) {
                if (h.is(Enchantments.THORNS)) return enchants.getLevel(h);
            }
        } catch (Throwable ignored) {}
        // Zero when Thorns is absent or reading the enchantments throws.
        return 0;
    }
}
