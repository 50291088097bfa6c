package com.dalsalin.exception_api_extension.common.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Stand-in for exception_api_extension's event: the damage of a gun melee hit, which listeners may change. */
public class GunMeleeDamageEvent extends GunMeleeEvent {
    private float amount;

    public GunMeleeDamageEvent(LivingEntity shooter, LivingEntity target, ItemStack weapon, float amount) {
        super(shooter, target, weapon);
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
