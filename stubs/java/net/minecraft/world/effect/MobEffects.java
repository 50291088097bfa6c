package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffects: the slowness that the mod applies. */
public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");

    private MobEffects() {
    }
}
