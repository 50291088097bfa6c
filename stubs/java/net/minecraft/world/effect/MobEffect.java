package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffect: a kind of status effect. */
public record MobEffect(String name) {
}
