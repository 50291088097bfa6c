/*
 * Applies a gun's allowed enchantments to gun melee hits through two event subscribers. The damage
 * event turns enchantment levels into a product of multipliers plus a flat bonus and writes back
 * the new amount. The post-hit event looks only at the bane level and may slow an arthropod
 * target. Both return at once when AmrCompat reports the other mod. Both go through
 * TaczEnchantConfig, so an enchantment counts only if the gun has enchant.active set and lists its
 * id in can_enchant.
 */
package com.dalsalin.exception_tacz_enchant_extension.common;

import com.dalsalin.exception_api_extension.common.event.GunMeleeDamageEvent;
import com.dalsalin.exception_api_extension.common.event.GunMeleePostHitEvent;
import com.dalsalin.exception_tacz_enchant_extension.ExceptionTaczEnchantExtension;

import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 枪械近战命中时结算附魔。
 * <p>
 *   <ul>
 *     <li>锋利、背刺——按等级乘算伤害倍率；</li>
 *     <li>亡灵杀手 / 节肢杀手 / 穿刺——按目标类型追加 {@code 2.5 × 等级} 伤害；</li>
 *     <li>节肢杀手另对节肢目标施加缓慢。</li>
 *   </ul>
 * </p>
 */
@Mod.EventBusSubscriber(modid = ExceptionTaczEnchantExtension.MODID)
public final class EnchantDamageHandler {
    /** 锋利每级伤害倍率增量。 */
    private static final float SHARPNESS_PER_LEVEL = 0.15f;
    /** 背刺每级伤害倍率增量。 */
    private static final float BACKSTAB_PER_LEVEL = 0.25f;
    /** 背刺判定：攻击者方向与目标正背后的最大夹角（度）。 */
    private static final double BACKSTAB_ANGLE = 45d;

    /** 亡灵杀手 / 节肢杀手 / 穿刺每级追加伤害。 */
    private static final float SLAIN_PER_LEVEL = 2.5f;

    /** 节肢杀手缓慢时长：最短 1.5 秒，每级上限 +0.5 秒。 */
    private static final float BANE_SLOW_BASE_SEC = 1.5f;
    private static final float BANE_SLOW_PER_LEVEL_SEC = 0.5f;
    /** 缓慢效果放大器 3（缓慢 IV）。 */
    private static final int BANE_SLOW_AMPLIFIER = 3;

    private EnchantDamageHandler() {
    }

    @SubscribeEvent
    public static void onMeleeDamage(GunMeleeDamageEvent event) {
        // Apotheosis Modern Ragnarok 存在时让位。
        if (AmrCompat.isAmrPresent()) return;
        // The amount is read before the try, and setAmount runs only after the loop finishes, so
        // any exception leaves the event's original damage unchanged.
        final float amount = event.getAmount();
        try {
            ItemStack weapon = event.getWeapon();
            LivingEntity target = event.getTarget();
            if (weapon == null || weapon.m_41619_() || target == null) return;
            if (!TaczEnchantConfig.isEnchantActive(weapon)) return;

            Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(weapon);
            if (enchants.isEmpty()) return;

            // The target's type is read once; each flag enables only its matching enchantment's
            // bonus below.
            MobType mobType = target.m_6336_();
            boolean undead = mobType == MobType.f_21641_;
            boolean arthropod = mobType == MobType.f_21642_;
            boolean aquatic = mobType == MobType.f_21644_;

            float multiplier = 1.0f;
            float bonus = 0.0f;
            // 只结算该枪允许的近战附魔。
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                Enchantment ench = entry.getKey();
                // A null level counts as 0 and is skipped along with any other non-positive level.
                int level = entry.getValue() == null ? 0 : entry.getValue();
                if (ench == null || level <= 0) continue;
                if (!TaczEnchantConfig.isMeleeEnchant(weapon, ench)) continue;

                // Matching uses only the id path, so an enchantment from any namespace whose path
                // is, for example, sharpness is treated as sharpness.
                String id = TaczEnchantConfig.enchantIdOf(ench);
                if (id == null) continue;
                switch (id) {
                    // Multipliers compound: sharpness 2 gives 1.3, and backstab 1 from behind
                    // gives 1.25, for 1.625 overall.
                    case "sharpness" -> multiplier *= (1.0f + SHARPNESS_PER_LEVEL * level);
                    // 按目标类型追加伤害。
                    case "smite" -> {
                        if (undead) bonus += SLAIN_PER_LEVEL * level;
                    }
                    case "bane_of_arthropods" -> {
                        if (arthropod) bonus += SLAIN_PER_LEVEL * level;
                    }
                    case "impaling" -> {
                        if (aquatic) bonus += SLAIN_PER_LEVEL * level;
                    }
                    case "backstab" -> {
                        if (isBehindTarget(event.getShooter(), target)) {
                            multiplier *= (1.0f + BACKSTAB_PER_LEVEL * level);
                        }
                    }
                    // Other allowed ids such as looting or thorns change nothing here.
                    default -> { }
                }
            }

            // The flat bonus is added after multiplying and is not scaled: 10 damage with a 1.625
            // multiplier and smite 3 on an undead target gives 16.25 + 7.5 = 23.75.
            event.setAmount(amount * multiplier + bonus);
        } catch (Throwable ignored) {
            // 出错时保留原伤害。
        }
    }

    @SubscribeEvent
    public static void onMeleePostHit(GunMeleePostHitEvent event) {
        if (AmrCompat.isAmrPresent()) return;
        try {
            ItemStack weapon = event.getWeapon();
            LivingEntity target = event.getTarget();
            LivingEntity shooter = event.getShooter();
            if (weapon == null || weapon.m_41619_() || target == null || shooter == null) return;
            if (!TaczEnchantConfig.isEnchantActive(weapon)) return;

            Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(weapon);
            if (enchants.isEmpty()) return;

            // 取该枪允许的节肢杀手等级。
            int bane = 0;
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                Enchantment ench = entry.getKey();
                if (ench == null || entry.getValue() == null || entry.getValue() <= 0) continue;
                if (!TaczEnchantConfig.isMeleeEnchant(weapon, ench)) continue;
                // If several entries share the bane_of_arthropods path, the last one iterated sets
                // the level.
                if ("bane_of_arthropods".equals(TaczEnchantConfig.enchantIdOf(ench))) {
                    bane = entry.getValue();
                }
            }
            if (bane <= 0) return;

            // 对节肢目标施加缓慢，时长在最短与该等级上限之间随机。
            if (target.m_6336_() == MobType.f_21642_) {
                float minSec = BANE_SLOW_BASE_SEC;
                // At level 1 max equals min, so the duration is a fixed 1.5 s; at level 3 it is
                // random between 1.5 and 2.5 s.
                float maxSec = BANE_SLOW_BASE_SEC + BANE_SLOW_PER_LEVEL_SEC * (bane - 1);
                float sec = maxSec > minSec
                        ? (float) (minSec + Math.random() * (maxSec - minSec))
                        : minSec;
                // At 20 ticks per second the cast truncates, so 1.5 to 2.5 s becomes 30 to 50
                // ticks.
                int ticks = (int) (sec * 20f);
                if (ticks > 0) {
                    target.m_147207_(new MobEffectInstance(MobEffects.f_19597_,
                            ticks, BANE_SLOW_AMPLIFIER), shooter);
                }
            }
        } catch (Throwable ignored) {
            // 出错时不施加效果。
        }
    }

    /**
     * 攻击者是否位于目标背后。
     * <p>
     *   只看水平面——目标朝向与指向攻击者方向的夹角不小于 {@code 180 - BACKSTAB_ANGLE} 度。
     * </p>
     */
    private static boolean isBehindTarget(LivingEntity shooter, LivingEntity target) {
        try {
            if (shooter == null || target == null) return false;
            Vec3 shooterEye = shooter.m_146892_();
            Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0, 0);
            Vec3 toShooter = targetCenter.m_82505_(shooterEye);
            // 只看水平面。
            toShooter = new Vec3(toShooter.f_82479_, 0, toShooter.f_82481_);
            // When m_82526_ of the flattened vector with itself is below 1.0e-4, the check returns
            // false before m_82541_ is applied; the same guard repeats for the look vector.
            if (toShooter.m_82526_(toShooter) < 1.0e-4) return false;
            toShooter = toShooter.m_82541_();

            Vec3 targetLook = target.m_20154_();
            targetLook = new Vec3(targetLook.f_82479_, 0, targetLook.f_82481_);
            if (targetLook.m_82526_(targetLook) < 1.0e-4) return false;
            targetLook = targetLook.m_82541_();

            // The clamp keeps rounding error from pushing the value outside [-1, 1], where
            // Math.acos returns NaN and the comparison would fail.
            double dot = Mth.m_14008_(toShooter.m_82526_(targetLook), -1.0, 1.0);
            double angle = Math.toDegrees(Math.acos(dot));
            // With BACKSTAB_ANGLE at 45 the threshold is 135 degrees, reached when the clamped
            // value is at most about -0.707; an angle of 150 counts, 120 does not.
            return angle >= (180.0 - BACKSTAB_ANGLE);
        } catch (Throwable ignored) {
            // Any failure means no backstab multiplier, not an aborted damage calculation.
            return false;
        }
    }
}
