package com.dalsalin.exception_api_extension.common.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for exception_api_extension's gun melee events: who hit whom with which gun. */
public abstract class GunMeleeEvent extends Event {
    private final LivingEntity shooter;
    private final LivingEntity target;
    private final ItemStack weapon;

    protected GunMeleeEvent(LivingEntity shooter, LivingEntity target, ItemStack weapon) {
        this.shooter = shooter;
        this.target = target;
        this.weapon = weapon;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public ItemStack getWeapon() {
        return weapon;
    }
}
