package com.dalsalin.exception_tacz_enchant_extension.mixin;

import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ThornsEnchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 阻止 ThornsEnchantment.doPostHurt 对玩家手中的荆棘武器触发反伤
 * —— 反伤已由 MixinShieldThorns 接管，避免双倍反伤
 */
@Mixin(ThornsEnchantment.class)
public class MixinThornsEffect {

    @Inject(method = "doPostHurt", at = @At("HEAD"), cancellable = true, require = 0)
    private void eae$blockVanillaThorns(LivingEntity victim, Entity attacker, int level, CallbackInfo ci) {
        try {
            if (!(victim instanceof Player player)) return;
            ItemStack hand = player.m_21205_();
            // Cancels only the call at the held shield weapon's own thorns level, raised or not;
            // worn thorns at another level, players without one, and non-players keep the
            // original reflection.
            if (!TaczEnchantConfig.isShieldWeapon(hand)) return;
            if (EnchantmentHelper.m_44843_(Enchantments.f_44972_, hand) != level) return;
            // 荆棘盾：阻止原版反伤，由 MixinShieldThorns 处理
            ci.cancel();
        } catch (Throwable ignored) {
        }
    }
}
