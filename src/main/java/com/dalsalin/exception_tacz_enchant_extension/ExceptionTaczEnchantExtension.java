/*
 * Mod entry point. On construction it attaches the enchantment deferred register to the mod event
 * bus, so the backstab enchantment gets registered. It then asks AmrCompat whether the mod with id
 * AmrCompat.AMR_MODID is present and only logs which mode applies. Registration happens before
 * that check and does not depend on it; the damage handlers consult AmrCompat themselves.
 */
package com.dalsalin.exception_tacz_enchant_extension;

import com.dalsalin.exception_tacz_enchant_extension.common.AmrCompat;
import com.dalsalin.exception_tacz_enchant_extension.enchantment.BackstabEnchantment;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * TACZ 枪械近战附魔扩展：按枪械配置 {@code enchant.can_enchant} 放行的附魔，参与枪械近战伤害结算。
 */
@Mod(ExceptionTaczEnchantExtension.MODID)
public class ExceptionTaczEnchantExtension {
    /** 模组 ID。 */
    public static final String MODID = "exception_tacz_enchant_extension";

    public static final Logger LOGGER = LogUtils.getLogger();

    /** 附魔注册表。 */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "exception_api_extension");

    /** 背刺附魔（见 {@link BackstabEnchantment}）。 */
    public static final RegistryObject<Enchantment> BACKSTAB = ENCHANTMENTS.register("backstab", BackstabEnchantment::new);

    public ExceptionTaczEnchantExtension(FMLJavaModLoadingContext context) {
        // This must run in the constructor so the deferred enchantment entries reach the registry.
        // Because the register uses the exception_api_extension namespace, backstab's full id is
        // exception_api_extension:backstab, and config lookups match it by path only.
        ENCHANTMENTS.register(context.getModEventBus());

        // 检测到 Apotheosis Modern Ragnarok 时本模组整体让位，仅保留 backstab 附魔的注册，避免存档丢失数据。
        boolean amrPresent = AmrCompat.isAmrPresent();
        if (amrPresent) {
            LOGGER.info("[ETE] 检测到 Apotheosis Modern Ragnarok（{}），本模组已整体让位：所有 mixin 与附魔伤害结算停用，仅保留 backstab 附魔的注册（避免存档丢数据）",
                    AmrCompat.AMR_MODID);
        } else {
            LOGGER.info("[ETE] 附魔扩展已启用（未检测到 {}，本模组正常工作）", AmrCompat.AMR_MODID);
        }
    }
}
