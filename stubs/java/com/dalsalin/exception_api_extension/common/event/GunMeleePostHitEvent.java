package com.dalsalin.exception_api_extension.common.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Stand-in for exception_api_extension's event: a gun melee hit has landed. */
public class GunMeleePostHitEvent extends GunMeleeEvent {
    public GunMeleePostHitEvent(LivingEntity shooter, LivingEntity target, ItemStack weapon) {
        super(shooter, target, weapon);
    }
}
