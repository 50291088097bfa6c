/*
 * Tests each feature once through the started host: registration, damage settling, the post-hit
 * effect, cache clearing on reload, backstab's own rules, table and anvil, thorns on guns, and the
 * thorns shield weapon. Every test writes its configs through HostTest.gun into a fresh temporary
 * folder. Each call reloads the whole folder, so guns written earlier in the same test stay
 * loaded.
 */
package com.dalsalin.exception_tacz_enchant_extension;

import static net.minecraft.world.item.enchantment.Enchantments.BANE_OF_ARTHROPODS;
import static net.minecraft.world.item.enchantment.Enchantments.SHARPNESS;
import static net.minecraft.world.item.enchantment.Enchantments.SMITE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsalin.exception_api_extension.common.event.GunMeleePostHitEvent;
import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;
import com.dalsalin.exception_tacz_enchant_extension.enchantment.BackstabEnchantment;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ThornsEnchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** One test a job, each through the mod as the host starts it. */
class JobsTest extends HostTest {
    @Test
    void startRegistersBackstabUnderTheApiNamespace() {
        // The id uses the exception_api_extension namespace, not this mod's, and the lookup must
        // give back the very instance the mod holds.
        assertSame(backstab, ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("exception_api_extension", "backstab")));
    }

    @Test
    void meleeDamageSettlesAllowedEnchantments() throws IOException {
        ItemStack gun = gun("knife", melee(true, "'sharpness','smite','backstab'"));
        gun.enchantments.put(SHARPNESS, 2);
        gun.enchantments.put(backstab, 1);
        gun.enchantments.put(SMITE, 3);
        LivingEntity zombie = new LivingEntity(SERVER);
        zombie.mobType = MobType.f_21641_;
        Player player = new Player(SERVER);
        player.position = new Vec3(0, 0, -1.5);
        // 23.75 fits the bonuses being added first, 1.5 for sharpness 2 and 7.5 for smite 3
        // against this mob type, giving 19. That sum is then multiplied by 1.25 for backstab 1
        // from behind, as RulesTest's 10 to 12.5 shows.
        assertEquals(23.75F, hit(player, zombie, gun), 1.0E-4);
    }

    @Test
    void baneSlowsArthropodsOnly() throws IOException {
        ItemStack gun = gun("bane", melee(true, "'bane_of_arthropods'"));
        gun.enchantments.put(BANE_OF_ARTHROPODS, 1);
        LivingEntity spider = new LivingEntity(SERVER);
        spider.mobType = MobType.f_21642_;
        LivingEntity zombie = new LivingEntity(SERVER);
        Player player = new Player(SERVER);
        // The zombie keeps the default mob type, so only the spider should gain an effect.
        MinecraftForge.EVENT_BUS.post(new GunMeleePostHitEvent(player, zombie, gun));
        MinecraftForge.EVENT_BUS.post(new GunMeleePostHitEvent(player, spider, gun));
        assertEquals(List.of(), zombie.effects);
        // Level 1 gives a fixed 30 ticks at amplifier 3.
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19597_, 30, 3)), spider.effects);

        gun.enchantments.put(BANE_OF_ARTHROPODS, 3);
        // Twenty hits at level 3 sample the random part, and every duration must stay within 30 to
        // 49 ticks.
        for (int i = 0; i < 20; i++) MinecraftForge.EVENT_BUS.post(new GunMeleePostHitEvent(player, spider, gun));
        assertTrue(spider.effects.stream().allMatch(e -> e.duration() >= 30 && e.duration() <= 49), spider.effects::toString);
    }

    @Test
    void configReloadClearsTheCaches() throws IOException {
        ItemStack gun = gun("reloaded", melee(true, "'sharpness'"));
        assertTrue(TaczEnchantConfig.isEnchantActive(gun));
        // Rewriting the same file and reloading must flip the answer for the stack already held.
        // That only holds if TaczEnchantConfig drops what it cached when the configs reload.
        gun("reloaded", melee(false, "'sharpness'"));
        assertFalse(TaczEnchantConfig.isEnchantActive(gun));
    }

    @Test
    void backstabLevelsCostsAndItems() throws IOException {
        BackstabEnchantment enchantment = (BackstabEnchantment) backstab;
        // m_6586_ must give 3, m_6183_ rises by 9 from 15 over levels 1 to 3, and m_6175_(3) is 50
        // above m_6183_(3).
        assertEquals(3, enchantment.m_6586_());
        assertEquals(List.of(15, 24, 33, 83), List.of(enchantment.m_6183_(1), enchantment.m_6183_(2), enchantment.m_6183_(3), enchantment.m_6175_(3)));
        assertFalse(enchantment.m_6591_());
        assertTrue(enchantment.isAllowedOnBooks());
        // Both plain items are accepted, as is a melee gun listing backstab. A melee gun not
        // listing it, a rifle even when it lists backstab, and the empty stack are refused.
        assertTrue(enchantment.m_6081_(new ItemStack(Items.f_42517_)));
        assertTrue(enchantment.m_6081_(new ItemStack(Items.f_42690_)));
        assertTrue(enchantment.m_6081_(gun("dagger", melee(true, "'backstab'"))));
        assertFalse(enchantment.m_6081_(gun("sabre", melee(true, "'sharpness'"))));
        assertFalse(enchantment.m_6081_(gun("rifle", "{'type':'rifle','extension':{'enchant':{'active':true,'can_enchant':['backstab']}}}")));
        assertFalse(enchantment.m_6081_(ItemStack.EMPTY));
    }

    @Test
    void enchantingTableTakesAllowedEnchantmentsAndValue20() throws IOException {
        ItemStack active = gun("table", melee(true, "'sharpness'"));
        ItemStack inactive = gun("plain", melee(false, "'sharpness'"));
        // The table takes an enchantment only when the gun is active and lists it.
        assertTrue(SHARPNESS.canApplyAtEnchantingTable(active));
        assertFalse(Enchantments.LOOTING.canApplyAtEnchantingTable(active));
        assertFalse(SHARPNESS.canApplyAtEnchantingTable(inactive));
        assertEquals(20, GUN.getEnchantmentValue(active));
        assertEquals(0, GUN.getEnchantmentValue(inactive));
    }

    @Test
    void anvilCombinesMeleeEnchantmentsOnActiveGunsOnly() throws IOException {
        // The active gun takes the book's smite; the inactive one keeps only the sharpness the
        // helper put on it.
        assertEquals(Set.of(SHARPNESS, SMITE), anvil(gun("axe", melee(true, "'sharpness','smite'"))));
        assertEquals(Set.of(SHARPNESS), anvil(gun("club", melee(false, "'sharpness','smite'"))));
    }

    /** The enchantments of a sharpness item combined with a smite book. */
    static Set<Enchantment> anvil(ItemStack left) {
        // Sharpness goes on the left item first, so a refused combine still shows {SHARPNESS}.
        left.enchantments.put(SHARPNESS, 1);
        ItemStack book = new ItemStack(Items.f_42690_);
        book.enchantments.put(SMITE, 1);
        AnvilMenu menu = new AnvilMenu();
        // Slots 0 and 1 take the inputs, and the result is read from slot 2 after m_6640_.
        menu.m_38853_(0).item = left;
        menu.m_38853_(1).item = book;
        menu.m_6640_();
        return menu.m_38853_(2).m_7993_().enchantments.keySet();
    }

    @Test
    void thornsGoesOnGunsThatAllowIt() throws IOException {
        // The thorns enchantment itself accepts a gun whose config lists thorns and refuses one
        // that does not.
        assertTrue(Enchantments.f_44972_.m_6081_(gun("spiked", melee(true, "'thorns'"))));
        assertFalse(Enchantments.f_44972_.m_6081_(gun("smooth", melee(true, "'sharpness'"))));
        // Forge's canEnchant also asks the table check; with that one refusing, only the thorns mixin answers.
        ThornsEnchantment tableRefused = new ThornsEnchantment() {
            @Override
            public boolean canApplyAtEnchantingTable(ItemStack stack) {
                return false;
            }
        };
        assertTrue(tableRefused.m_6081_(gun("spiked", melee(true, "'thorns'"))));
    }

    @Test
    void raisedThornsShieldHurtsTheAttacker() throws IOException {
        // when_aiming at full aim raises the shield, and the zombie hits for 2.
        Player player = shieldBearer("when_aiming", true, 1);
        player.aimingProgress = 1;
        LivingEntity zombie = new LivingEntity(SERVER);
        player.m_6469_(new DamageSource("mob", zombie), 2);
        // From 20 health, the zombie loses between 1 and 4 to the reflection.
        assertTrue(zombie.health >= 16 && zombie.health <= 19, "zombie health " + zombie.health);

        // Two raised thorns shields: the reflected hit is not reflected back again.
        Player other = shieldBearer("when_aiming", true, 1);
        other.aimingProgress = 1;
        player.m_6469_(new DamageSource("player", other), 2);
        // The player's 20 minus the zombie's 2 and the other player's 2; any reflection sent back
        // would push it below 16.
        assertEquals(16, player.health);
        assertTrue(other.health >= 16 && other.health <= 19, "other health " + other.health);
    }

    @Test
    void vanillaThornsStaysSilentWhileAShieldWeaponIsHeld() throws IOException {
        // At level 10 vanilla thorns always hits; the lowered shield reflects nothing itself.
        Player shielded = shieldBearer("when_aiming", true, 10);
        LivingEntity zombie = new LivingEntity(SERVER);
        shielded.m_6469_(new DamageSource("mob", zombie), 2);
        // Untouched: vanilla thorns on the held shield weapon is silenced as well.
        assertEquals(20, zombie.health);

        // Thorns armor at another level still reflects beside the lowered shield weapon.
        shielded.chest = new ItemStack(new Item());
        shielded.chest.enchantments.put(Enchantments.f_44972_, 7);
        shielded.m_6469_(new DamageSource("mob", zombie), 2);
        assertTrue(zombie.health < 20);
        zombie.health = 20;

        Player plain = new Player(SERVER);
        plain.mainHand = gun("thorny", melee(true, "'thorns'"));
        plain.mainHand.enchantments.put(Enchantments.f_44972_, 10);
        plain.m_6469_(new DamageSource("mob", zombie), 2);
        // A held thorns gun without a shield weapon config still lets vanilla thorns reflect, so
        // the silencing is limited to shield weapons.
        assertTrue(zombie.health < 20);
    }
}
