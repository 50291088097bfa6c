/*
 * Checks the stand-down with Apotheosis Modern Ragnarok detected. Backstab is still registered,
 * and a gun melee hit with listed enchantments keeps its base damage and leaves no effects. None
 * of the mixin target classes carries a merged handler.
 */
package com.dalsalin.exception_tacz_enchant_extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dalsalin.exception_api_extension.common.event.GunMeleePostHitEvent;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ThornsEnchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own with an Apotheosis Modern Ragnarok mods.toml on the class path. */
class AmrStandDownTest extends HostTest {
    @Test
    void amrPresentKeepsBackstabAndStandsEverythingElseDown() throws IOException {
        // Registration does not stand down; only the gameplay hooks do.
        assertSame(backstab, ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("exception_api_extension", "backstab")));

        ItemStack gun = gun("knife", melee(true, "'sharpness','bane_of_arthropods'"));
        gun.enchantments.put(Enchantments.SHARPNESS, 2);
        gun.enchantments.put(Enchantments.BANE_OF_ARTHROPODS, 1);
        LivingEntity spider = new LivingEntity(SERVER);
        spider.mobType = MobType.f_21642_;
        Player player = new Player(SERVER);
        // The damage stays exactly at the base of 10 although sharpness 2 and bane 1 are listed,
        // so the damage listener did nothing.
        assertEquals(10F, hit(player, spider, gun));
        MinecraftForge.EVENT_BUS.post(new GunMeleePostHitEvent(player, spider, gun));
        // Without the mod present, the same post-hit gives this mob type an effect (see
        // baneSlowsArthropodsOnly), so an empty list shows the listener stood down.
        assertEquals(List.of(), spider.effects);

        // Every handler the mixins merge into the game's classes bears the eae$ prefix.
        assertEquals(List.of(), Stream.of(AnvilMenu.class, Enchantment.class, AbstractGunItem.class, LivingEntity.class, ThornsEnchantment.class)
                .flatMap(c -> Stream.of(c.getDeclaredMethods())).map(Method::getName).filter(n -> n.contains("eae$")).toList());
    }
}
