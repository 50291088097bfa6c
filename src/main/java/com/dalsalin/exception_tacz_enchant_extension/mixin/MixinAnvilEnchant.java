/*
 * Redirects the enchantment compatibility call inside the anvil's createResult. When enchanting is
 * active for the left input and the config accepts both enchantments as melee enchantments for it,
 * the pair counts as compatible. Every other case, including any exception, falls back to the
 * original isCompatibleWith result.
 */
package com.dalsalin.exception_tacz_enchant_extension.mixin;

import com.dalsalin.exception_tacz_enchant_extension.common.TaczEnchantConfig;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(AnvilMenu.class)
public class MixinAnvilEnchant {

    /**
     * With require = 0, the game still loads if this call site is not found, and the redirect
     * simply does not apply.
     */
    @Redirect(
            method = "createResult",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/enchantment/Enchantment;isCompatibleWith(Lnet/minecraft/world/item/enchantment/Enchantment;)Z"),
            require = 0
    )
    private boolean eae$allowMeleeStacking(Enchantment self, Enchantment other) {
        try {
            // An enchantment paired with itself always keeps the original answer, whatever the
            // config says.
            if (self == other) return self.m_44695_(other);
            AnvilMenu menu = (AnvilMenu) (Object) this;
            // Slot 0 holds the left input, and that stack alone decides the config checks.
            ItemStack left = menu.m_38853_(0).m_7993_();
            if (!TaczEnchantConfig.isEnchantActive(left)) return self.m_44695_(other);
            if (TaczEnchantConfig.isMeleeEnchant(left, self) && TaczEnchantConfig.isMeleeEnchant(left, other)) return true;
        } catch (Throwable ignored) {
        }
        return self.m_44695_(other);
    }
}
