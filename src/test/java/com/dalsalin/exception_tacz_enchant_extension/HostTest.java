package com.dalsalin.exception_tacz_enchant_extension;

import com.dalsalin.exception_api_extension.common.GunConfigApi;
import com.dalsalin.exception_api_extension.common.event.GunMeleeDamageEvent;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod in the stand-in host, as the start command does, and writes gun configs of the test's own. */
abstract class HostTest {
    static final AbstractGunItem GUN = new AbstractGunItem();
    static final Level SERVER = new Level(false);
    static Enchantment backstab;

    @TempDir
    Path configs;

    @BeforeAll
    static void startHost() throws Exception {
        ModLoader.start();
        backstab = ExceptionTaczEnchantExtension.BACKSTAB.get();
    }

    /** Writes gun {@code test:<name>} (JSON with ' for "), reloads the folder and returns a stack of that gun. */
    ItemStack gun(String name, String json) throws IOException {
        Path file = configs.resolve("test/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json.replace('\'', '"'));
        GunConfigApi.load(configs);
        return GUN.stackOf(new ResourceLocation("test", name));
    }

    static String melee(boolean active, String canEnchant) {
        return "{'type':'melee','extension':{'enchant':{'active':%s,'can_enchant':[%s]}}}".formatted(active, canEnchant);
    }

    /** A player holding a thorns shield weapon with this shield config. */
    Player shieldBearer(String condition, boolean disableWhenReloading, int thorns) throws IOException {
        ItemStack shield = gun("shield", ("{'type':'melee','extension':{'enchant':{'active':true,'can_enchant':['thorns']},"
                + "'shield':{'is_shield_weapon':true}},'gunsmithlib_extension':{'shield':{'condition':'%s',"
                + "'disable_shield_when_reloading':%s}}}").formatted(condition, disableWhenReloading));
        shield.enchantments.put(Enchantments.f_44972_, thorns);
        Player player = new Player(SERVER);
        player.mainHand = shield;
        return player;
    }

    /** The damage of a gun melee hit of base 10 once the listeners have settled it. */
    static float hit(LivingEntity shooter, LivingEntity target, ItemStack gun) {
        GunMeleeDamageEvent event = new GunMeleeDamageEvent(shooter, target, gun, 10);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }
}
