package com.tacz.guns.api.entity;

import net.minecraft.world.entity.LivingEntity;

/** Stand-in for TACZ's IGunOperator: the gun state of a living entity, which TACZ mixes into it. */
public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return entity;
    }

    ReloadState getSynReloadState();

    /** From 0 (hip) to 1 (fully aimed). */
    float getSynAimingProgress();
}
