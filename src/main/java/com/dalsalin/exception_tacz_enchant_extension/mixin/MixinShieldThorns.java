/*
 * Makes a player holding a shield weapon with thorns in the main hand, with the shield raised,
 * deal vanilla-formula thorns damage back to a living attacker. The hook runs at the head of every
 * LivingEntity.hurt, server side only. It does not cancel the hurt, so the player's own damage
 * still resolves afterwards. A static flag marks a reflection in progress so the attacker's
 * resulting hurt call cannot reflect again.
 */
package com.dalsalin.exception_tacz_enchant_extension.mixin;

import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ThornsEnchantment;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 当玩家手持带荆棘附魔的盾类武器并处于举盾状态时，
 * 由本类直接对攻击者施加荆棘伤害。
 */
@Mixin(LivingEntity.class)
public class MixinShieldThorns {

    // 反伤进行中：被反伤者的 hurt 不再反伤回来
    @Unique
    private static boolean eae$reflecting;

    // 在 hurt 头部捕获并直接反伤
    @Inject(method = "hurt", at = @At("HEAD"), require = 0)
    private void eae$shieldThornsReflect(DamageSource source,
                                           float amount,
                                           CallbackInfoReturnable<Boolean> cir) {
        try {
            // The flag is static and shared by all entities, so while it is set, every player hurt
            // call returns here, not only the attacker's.
            if (!((Object) this instanceof Player player) || eae$reflecting) return;

            Level level = player.m_9236_();
            if (level == null || level.m_5776_()) return;

            ItemStack stack = player.m_21205_();
            if (stack == null || stack.m_41619_()) return;

            // 必须是盾类武器
            if (!TaczEnchantConfig.isShieldWeapon(stack)) return;

            // The thorns level is read from the held stack only; worn armour is not counted here.
            int lvl = EnchantmentHelper.m_44843_(Enchantments.f_44972_, stack);
            if (lvl <= 0) return;

            // 必须处于举盾状态
            if (!TaczEnchantConfig.isShieldRaised(player, stack)) return;

            // 只对生物攻击者触发
            Entity src = source.m_7639_();
            // A null or non-living entity from m_7639_ ends the check, so sourceless damage never
            // reflects.
            if (!(src instanceof LivingEntity attacker)) return;

            // 不对自己反伤
            if (attacker == player) return;

            // 按原版荆棘公式生成反伤点数
            RandomSource random = player.m_217043_();
            // The amount comes from ThornsEnchantment.m_220319_ with the player's own random
            // source, so it can vary from hit to hit. The int is widened to float for the hurt
            // call.
            int dmg = ThornsEnchantment.m_220319_(lvl, random);

            // The finally block clears the flag even if the attacker's hurt throws. Without it, a
            // failure would leave reflection disabled for every later hit.
            eae$reflecting = true;
            try {
                // The damage source is built by m_269374_ with the player passed in, so the
                // attacker is hurt on the player's behalf.
                attacker.m_6469_(player.m_269291_().m_269374_(player), dmg);
            } finally {
                eae$reflecting = false;
            }
        } catch (Throwable ignored) {
        }
    }
}
