/*
 * Checks the rules the features rest on: how can_enchant entries are read, the backstab angle, and
 * damage left alone for inactive guns or unlisted enchantments. It also covers the shield's raise
 * conditions and the cases where shield thorns reflects nothing.
 */
package com.dalsalin.exception_tacz_enchant_extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;
import com.tacz.guns.api.entity.ReloadState.StateType;

import java.io.IOException;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends HostTest {
    @Test
    void canEnchantEntriesAreTrimmedLowerCasedAndFiltered() throws IOException {
        ItemStack gun = gun("mixed", melee(true, "' Sharpness ','SMITE','minecraft:looting','fire_aspect',null,['thorns']"));
        // ' Sharpness ' and 'SMITE' come out trimmed and lower-cased, while the namespaced
        // looting, fire_aspect, the null and the nested array are all dropped.
        assertEquals(Set.of("sharpness", "smite"), TaczEnchantConfig.getCanEnchant(gun));
    }

    @Test
    void backstabCountsFromBehindWithin45Degrees() throws IOException {
        ItemStack gun = gun("shiv", melee(true, "'backstab'"));
        gun.enchantments.put(backstab, 1);
        LivingEntity target = new LivingEntity(SERVER);
        // With the target at the origin, (-0.8, 0, -1) lies atan(0.8/1) ≈ 38.7° off the −z axis,
        // inside 45°, so 10 becomes 12.5.
        assertEquals(12.5F, hitFrom(new Vec3(-0.8, 0, -1), target, gun));
        // Straight to the side and straight above are both 90° off, so there is no bonus.
        assertEquals(10F, hitFrom(new Vec3(1.5, 0, 0), target, gun));
        assertEquals(10F, hitFrom(new Vec3(0, 3, 0), target, gun));
    }

    private static float hitFrom(Vec3 position, LivingEntity target, ItemStack gun) {
        Player player = new Player(SERVER);
        player.position = position;
        return hit(player, target, gun);
    }

    @Test
    void inactiveGunOrUnlistedEnchantmentLeavesDamageUnchanged() throws IOException {
        ItemStack inactive = gun("off", melee(false, "'sharpness'"));
        ItemStack unlisted = gun("unlisted", melee(true, "'smite'"));
        inactive.enchantments.put(Enchantments.SHARPNESS, 5);
        unlisted.enchantments.put(Enchantments.SHARPNESS, 5);
        Player player = new Player(SERVER);
        LivingEntity target = new LivingEntity(SERVER);
        // Sharpness 5 adds nothing when the gun is inactive or its list leaves sharpness out.
        assertEquals(10F, hit(player, target, inactive));
        assertEquals(10F, hit(player, target, unlisted));
    }

    @Test
    void shieldIsRaisedByConditionAndNotWhileReloading() throws IOException {
        // when_aiming flips between 0.4 and 0.5 aiming progress.
        assertTrue(raised("when_aiming", false, 0.5F, StateType.NOT_RELOADING));
        assertFalse(raised("when_aiming", false, 0.4F, StateType.NOT_RELOADING));
        assertTrue(raised("when_not_aiming", false, 0, StateType.NOT_RELOADING));
        assertFalse(raised("when_not_aiming", false, 1, StateType.NOT_RELOADING));
        assertTrue(raised("always", false, 0, StateType.NOT_RELOADING));
        // An unknown condition name gives false.
        assertFalse(raised("sometimes", false, 0, StateType.NOT_RELOADING));
        // Reloading lowers the shield only when disable_shield_when_reloading is true.
        assertFalse(raised("always", true, 1, StateType.TACTICAL_RELOAD_FEEDING));
        assertTrue(raised("always", false, 1, StateType.TACTICAL_RELOAD_FEEDING));
    }

    private boolean raised(String condition, boolean disableWhenReloading, float aiming, StateType reload) throws IOException {
        Player player = shieldBearer(condition, disableWhenReloading, 1);
        player.aimingProgress = aiming;
        player.reloadState.stateType = reload;
        return TaczEnchantConfig.isShieldRaised(player, player.mainHand);
    }

    @Test
    void shieldThornsSkipsSelfDamageClientSideAndLoweredShield() throws IOException {
        Player player = shieldBearer("when_aiming", false, 1);
        player.aimingProgress = 1;
        // The player is the source of its own damage, so it loses the 2 and nothing reflects back.
        player.m_6469_(new DamageSource("fall", player), 2);
        assertEquals(18, player.health);

        Player client = new Player(new Level(true));
        client.mainHand = player.mainHand;
        client.aimingProgress = 1;
        LivingEntity zombie = new LivingEntity(SERVER);
        // On a client-side level the zombie is not hurt.
        client.m_6469_(new DamageSource("mob", zombie), 2);
        assertEquals(20, zombie.health);

        player.aimingProgress = 0;
        // At aiming 0 the when_aiming shield is lowered, so there is no reflection.
        player.m_6469_(new DamageSource("mob", zombie), 2);
        assertEquals(20, zombie.health);
    }
}
