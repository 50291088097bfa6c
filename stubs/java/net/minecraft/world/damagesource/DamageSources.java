package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's DamageSources: the thorns source that the mod builds. */
public class DamageSources {
    public DamageSource m_269374_(Entity causing) {
        return new DamageSource("thorns", causing);
    }
}
