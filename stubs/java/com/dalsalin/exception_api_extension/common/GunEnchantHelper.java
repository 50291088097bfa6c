package com.dalsalin.exception_api_extension.common;

import com.google.gson.JsonPrimitive;

import net.minecraft.world.item.ItemStack;

/** Stand-in for exception_api_extension's GunEnchantHelper. */
public final class GunEnchantHelper {
    private GunEnchantHelper() {
    }

    /** A gun whose config has {@code "type": "melee"}. */
    public static boolean isTrueMelee(ItemStack stack) {
        return GunConfigApi.getSub(GunConfigApi.getGunId(stack))
                .map(root -> root.get("type") instanceof JsonPrimitive type && "melee".equals(type.getAsString()))
                .orElse(false);
    }
}
