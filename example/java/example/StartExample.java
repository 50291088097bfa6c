/*
 * Drives one gun melee hit through the mod outside the game. It starts the host and loads the gun
 * configs in the folder named by the first argument. It then arms a player standing behind a
 * zombie, posts the damage event, deals the amount its listeners settled, posts the post-hit event
 * and prints base, dealt and health.
 */
package example;

import com.dalsalin.exception_api_extension.common.GunConfigApi;
import com.dalsalin.exception_api_extension.common.event.GunMeleeDamageEvent;
import com.dalsalin.exception_api_extension.common.event.GunMeleePostHitEvent;
import com.dalsalin.exception_tacz_enchant_extension.ExceptionTaczEnchantExtension;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.ModLoader;

/**
 * The start example: starts the mod in the stand-in host, loads the gun configs of the folder given
 * and makes one gun melee hit on a zombie from behind, as the game and TACZ would.
 */
public final class StartExample {
    private StartExample() {
    }

    public static void main(String[] args) throws Exception {
        // Started first, as HostTest does, so that BACKSTAB.get and the event listeners reached
        // below come from the running mod.
        ModLoader.start();
        // The folder holds <namespace>/<path>.json files, so this gun needs example/bayonet.json;
        // with no argument, args[0] throws.
        GunConfigApi.load(Path.of(args[0]));

        Level level = new Level(false);
        LivingEntity zombie = new LivingEntity(level);
        zombie.mobType = MobType.f_21641_;
        Player player = new Player(level);
        player.position = new Vec3(0, 0, -1.5);
        // The stack carries only the gun id, and listeners find the config through that id.
        ItemStack bayonet = new AbstractGunItem().stackOf(new ResourceLocation("example", "bayonet"));
        bayonet.enchantments.put(Enchantments.SHARPNESS, 2);
        bayonet.enchantments.put(ExceptionTaczEnchantExtension.BACKSTAB.get(), 1);
        bayonet.enchantments.put(Enchantments.SMITE, 3);
        player.mainHand = bayonet;

        float base = 10;
        float healthBefore = zombie.health;
        GunMeleeDamageEvent damage = new GunMeleeDamageEvent(player, zombie, bayonet, base);
        MinecraftForge.EVENT_BUS.post(damage);
        // Deals the amount the listeners left in the event, not the base of 10.
        zombie.m_6469_(new DamageSource("player", player), damage.getAmount());
        MinecraftForge.EVENT_BUS.post(new GunMeleePostHitEvent(player, zombie, bayonet));
        System.out.printf("Gun melee hit with example:bayonet (sharpness 2, backstab 1, smite 3) on a zombie from behind:%n"
                + "base damage %.2f, dealt %.2f; zombie health %.2f -> %.2f%n", base, damage.getAmount(), healthBefore, zombie.health);
    }
}
