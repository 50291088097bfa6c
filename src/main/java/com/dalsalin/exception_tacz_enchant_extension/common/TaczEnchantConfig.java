/*
 * Reads per-gun enchanting and shield settings from the JSON extension config exposed by
 * GunConfigApi and memoizes each value per gun id. Each public getter resolves the stack's gun id
 * and returns a default when it is null. Otherwise it fills one of five concurrent maps on first
 * use through a private reader. The readers walk JSON blocks through small helpers that turn
 * missing, wrong-typed or failing values into defaults. Cached values stay until a
 * GunConfigReloadEvent clears every map, and the next call then rereads the config.
 */
package com.dalsalin.exception_tacz_enchant_extension.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalsalin.exception_api_extension.common.GunConfigApi;
import com.dalsalin.exception_api_extension.common.event.GunConfigReloadEvent;
import com.dalsalin.exception_tacz_enchant_extension.ExceptionTaczEnchantExtension;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 经 {@link GunConfigApi} 读取枪械扩展配置，按枪械 ID 缓存。
 * <ul>
 *   <li>{@code enchant.active}、{@code enchant.can_enchant}；</li>
 *   <li>{@code shield.is_shield_weapon}；</li>
 *   <li>{@code gunsmithlib_extension.shield} —— {@code condition}、{@code disable_shield_when_reloading}。</li>
 * </ul>
 * 配置重载时清空缓存。
 */
@Mod.EventBusSubscriber(modid = ExceptionTaczEnchantExtension.MODID)
public final class TaczEnchantConfig {
    /** {@code enchant} 配置块。 */
    private static final String KEY_ENCHANT = "enchant";
    /** {@code enchant.active}。 */
    private static final String KEY_ACTIVE = "active";
    /** {@code enchant.can_enchant} —— 允许的附魔 ID 列表。 */
    private static final String KEY_CAN_ENCHANT = "can_enchant";

    /** {@code shield} 配置块。 */
    private static final String KEY_SHIELD = "shield";
    /** {@code shield.is_shield_weapon}。 */
    private static final String KEY_IS_SHIELD_WEAPON = "is_shield_weapon";

    /** {@code gunsmithlib_extension} 配置块。 */
    private static final String KEY_GUNSMITH_EXT = "gunsmithlib_extension";
    /** {@code gunsmithlib_extension.shield}。 */
    private static final String KEY_GUNSMITH_SHIELD = "shield";
    /** {@code shield.condition}。 */
    private static final String KEY_CONDITION = "condition";
    /** {@code shield.disable_shield_when_reloading}。 */
    private static final String KEY_DISABLE_ON_RELOAD = "disable_shield_when_reloading";

    /** 枪械附魔能力值。 */
    public static final int ENCHANTMENT_VALUE = 20;

    /**
     * {@code can_enchant} 中可被采纳的附魔 ID。
     */
    public static final Set<String> SUPPORTED_ENCHANTS = Set.of(
            "sharpness",
            "smite",
            "bane_of_arthropods",
            "looting",
            "impaling",
            "thorns",
            // 本模组注册的背刺附魔
            "backstab"
    );

    /** {@code shield.condition} 的取值。 */
    public static final String SHIELD_CONDITION_AIMING = "when_aiming";
    /**
     * readShieldCondition returns only these four values; anything else in the config becomes
     * SHIELD_CONDITION_AIMING.
     */
    public static final String SHIELD_CONDITION_NOT_AIMING = "when_not_aiming";
    public static final String SHIELD_CONDITION_ALWAYS = "always";
    public static final String SHIELD_CONDITION_CUSTOM = "custom";

    /** 瞄准进度达到此值视为正在瞄准。 */
    private static final float SHIELD_AIMING_THRESHOLD = 0.5F;

    // ---- 按枪械 ID 的缓存 ----

    private static final Map<ResourceLocation, Boolean> ENCHANT_ACTIVE_CACHE = new ConcurrentHashMap<>();
    /**
     * Each map caches one derived value per gun id, including negative results such as false or an
     * empty set. computeIfAbsent runs the reader for a given gun only while that key is absent, so
     * the config is not reread before a reload.
     */
    private static final Map<ResourceLocation, Set<String>> CAN_ENCHANT_CACHE = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Boolean> SHIELD_CACHE = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, String> SHIELD_CONDITION_CACHE = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Boolean> SHIELD_RELOAD_DISABLE_CACHE = new ConcurrentHashMap<>();

    private TaczEnchantConfig() {
    }

    // ---------- 附魔 ----------

    /**
     * 该枪是否启用附魔（{@code enchant.active}，默认 false）。
     */
    public static boolean isEnchantActive(ItemStack stack) {
        // A stack without a gun id is never cached and reads as disabled.
        ResourceLocation gunId = GunConfigApi.getGunId(stack);
        if (gunId == null) return false;
        return ENCHANT_ACTIVE_CACHE.computeIfAbsent(gunId, TaczEnchantConfig::readEnchantActive);
    }

    /** 该枪允许的附魔 ID。 */
    public static Set<String> getCanEnchant(ItemStack stack) {
        ResourceLocation gunId = GunConfigApi.getGunId(stack);
        // An empty immutable set means nothing is allowed; callers only query it with contains.
        if (gunId == null) return Set.of();
        return CAN_ENCHANT_CACHE.computeIfAbsent(gunId, TaczEnchantConfig::readCanEnchant);
    }

    /**
     * 该附魔是否对此枪的近战生效：枪已启用附魔，且附魔 ID 在 {@code can_enchant} 中。
     */
    public static boolean isMeleeEnchant(ItemStack stack, Enchantment ench) {
        // isEnchantActive is checked again here, so an id listed in can_enchant has no effect
        // while enchant.active is false or missing.
        try {
            if (ench == null || !isEnchantActive(stack)) return false;
            String id = enchantIdOf(ench);
            return id != null && getCanEnchant(stack).contains(id);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * 附魔的 ID 路径部分；无法取得时返回 null。
     */
    public static String enchantIdOf(Enchantment ench) {
        try {
            if (ench == null) return null;
            // 注册名如 {@code minecraft:sharpness}，取路径部分。
            ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(ench);
            // For minecraft:sharpness this yields sharpness; the namespace is dropped, so ids from
            // different namespaces with the same path give the same result.
            if (key != null) return key.m_135815_();
            // 未注册时取描述键最后一段。
            String desc = ench.m_44704_(); // {@code enchantment.minecraft.sharpness}
            if (desc == null) return null;
            // For the description key enchantment.minecraft.sharpness, the text after the last dot
            // is sharpness; a key with no dot is returned whole.
            int dot = desc.lastIndexOf('.');
            return dot >= 0 ? desc.substring(dot + 1) : desc;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // ---------- 盾牌 ----------

    /**
     * 该枪是否为盾牌武器。
     */
    public static boolean isShieldWeapon(ItemStack stack) {
        ResourceLocation gunId = GunConfigApi.getGunId(stack);
        // Both non-gun stacks and guns without shield.is_shield_weapon give false.
        if (gunId == null) return false;
        return SHIELD_CACHE.computeIfAbsent(gunId, TaczEnchantConfig::readShieldWeapon);
    }

    /**
     * 举盾条件：{@code "when_aiming"}、{@code "when_not_aiming"}、{@code "always"} 或
     * {@code "custom"}；其它值取 {@code "when_aiming"}。
     */
    public static String getShieldCondition(ItemStack stack) {
        ResourceLocation gunId = GunConfigApi.getGunId(stack);
        if (gunId == null) return SHIELD_CONDITION_AIMING;
        return SHIELD_CONDITION_CACHE.computeIfAbsent(gunId, TaczEnchantConfig::readShieldCondition);
    }

    /**
     * 持有者当前是否举起盾牌。
     */
    public static boolean isShieldRaised(LivingEntity holder, ItemStack stack) {
        try {
            // Checks run in order: not a shield weapon, then no operator, then the reload rule.
            // Reloading therefore lowers the shield even when the condition is always.
            if (holder == null || !isShieldWeapon(stack)) return false;
            IGunOperator operator = IGunOperator.fromLivingEntity(holder);
            if (operator == null) return false;
            if (isShieldDisabledWhenReloading(stack)) {
                ReloadState reloadState = operator.getSynReloadState();
                // Any reload state other than NOT_RELOADING counts as reloading; a null state does
                // not block the shield.
                if (reloadState != null && reloadState.getStateType() != ReloadState.StateType.NOT_RELOADING) {
                    return false;
                }
            }
            String condition = getShieldCondition(stack);
            if (SHIELD_CONDITION_ALWAYS.equals(condition)) return true;
            // An aiming progress of 0.5 or more counts as aiming; 0.4 does not.
            boolean aiming = operator.getSynAimingProgress() >= SHIELD_AIMING_THRESHOLD;
            // when_not_aiming inverts the test; every other value, custom included, raises the
            // shield only while aiming.
            return SHIELD_CONDITION_NOT_AIMING.equals(condition) ? !aiming : aiming;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** 换弹时是否禁用盾牌。 */
    public static boolean isShieldDisabledWhenReloading(ItemStack stack) {
        ResourceLocation gunId = GunConfigApi.getGunId(stack);
        if (gunId == null) return false;
        return SHIELD_RELOAD_DISABLE_CACHE.computeIfAbsent(gunId, TaczEnchantConfig::readShieldReloadDisable);
    }

    // ---------- 配置读取 ----------

    /** 扩展配置中的 {@code enchant} 块。 */
    private static JsonObject enchantBlock(ResourceLocation gunId) {
        // Optional.map turns a null child into an empty Optional, so a missing extension and a
        // missing or non-object enchant block both give null.
        return GunConfigApi.getExtension(gunId).map(e -> child(e, KEY_ENCHANT)).orElse(null);
    }

    /** 扩展配置中的 {@code shield} 块。 */
    private static JsonObject shieldBlock(ResourceLocation gunId) {
        return GunConfigApi.getExtension(gunId).map(e -> child(e, KEY_SHIELD)).orElse(null);
    }

    /** {@code gunsmithlib_extension.shield} 块。 */
    private static JsonObject gunsmithShieldBlock(ResourceLocation gunId) {
        // The shield condition and the reload flag come from this block, while is_shield_weapon
        // comes from the top-level shield block.
        return GunConfigApi.getSub(gunId, KEY_GUNSMITH_EXT, KEY_GUNSMITH_SHIELD).orElse(null);
    }

    /**
     * Returns null for a null parent or key, an absent key, or a value that is not a JSON object.
     */
    private static JsonObject child(JsonObject parent, String key) {
        try {
            if (parent == null || key == null) return null;
            if (!parent.has(key)) return null;
            JsonElement v = parent.get(key);
            return v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static boolean readEnchantActive(ResourceLocation gunId) {
        return boolValue(enchantBlock(gunId), KEY_ACTIVE, false);
    }

    private static Set<String> readCanEnchant(ResourceLocation gunId) {
        try {
            JsonObject enchant = enchantBlock(gunId);
            // A missing key or a non-array value means no enchantments are allowed.
            if (enchant == null || !enchant.has(KEY_CAN_ENCHANT)) return Set.of();
            JsonElement arr = enchant.get(KEY_CAN_ENCHANT);
            if (arr == null || !arr.isJsonArray()) return Set.of();
            Set<String> out = new HashSet<>();
            for (JsonElement e : arr.getAsJsonArray()) {
                if (e == null || !e.isJsonPrimitive()) continue;
                String id = e.getAsString();
                if (id == null) continue;
                // Entries are trimmed and lowercased, so " Sharpness " becomes sharpness. A
                // namespaced entry such as minecraft:sharpness is not in SUPPORTED_ENCHANTS and is
                // dropped.
                id = id.trim().toLowerCase(Locale.ROOT);
                // 只采纳 SUPPORTED_ENCHANTS 中的 ID。
                if (SUPPORTED_ENCHANTS.contains(id)) out.add(id);
            }
            // The result is immutable; an empty result is the shared empty set.
            return out.isEmpty() ? Set.of() : Set.copyOf(out);
        } catch (Throwable ignored) {
            // A failure anywhere in the array drops the whole list, not just the bad entry.
            return Set.of();
        }
    }

    private static boolean readShieldWeapon(ResourceLocation gunId) {
        return boolValue(shieldBlock(gunId), KEY_IS_SHIELD_WEAPON, false);
    }

    private static String readShieldCondition(ResourceLocation gunId) {
        try {
            // A missing block or key gives when_aiming. Matching ignores case and surrounding
            // spaces, so " ALWAYS " becomes always.
            String v = stringValue(gunsmithShieldBlock(gunId), KEY_CONDITION, null);
            if (v == null) return SHIELD_CONDITION_AIMING;
            v = v.trim().toLowerCase(Locale.ROOT);
            if (SHIELD_CONDITION_NOT_AIMING.equals(v)) return SHIELD_CONDITION_NOT_AIMING;
            if (SHIELD_CONDITION_ALWAYS.equals(v)) return SHIELD_CONDITION_ALWAYS;
            if (SHIELD_CONDITION_CUSTOM.equals(v)) return SHIELD_CONDITION_CUSTOM;
            return SHIELD_CONDITION_AIMING;
        } catch (Throwable ignored) {
            return SHIELD_CONDITION_AIMING;
        }
    }

    private static boolean readShieldReloadDisable(ResourceLocation gunId) {
        return boolValue(gunsmithShieldBlock(gunId), KEY_DISABLE_ON_RELOAD, false);
    }

    private static boolean boolValue(JsonObject obj, String key, boolean def) {
        try {
            if (obj == null || !obj.has(key)) return def;
            JsonElement e = obj.get(key);
            if (e == null || !e.isJsonPrimitive()) return def;
            // A boolean primitive gives its value, and Gson parses any other primitive from its
            // text. So the string "true" gives true, while the number 1 gives false.
            return e.getAsBoolean();
        } catch (Throwable ignored) {
            return def;
        }
    }

    private static String stringValue(JsonObject obj, String key, String def) {
        try {
            if (obj == null || !obj.has(key)) return def;
            JsonElement e = obj.get(key);
            if (e == null || !e.isJsonPrimitive()) return def;
            // Number and boolean primitives also return their text form.
            return e.getAsString();
        } catch (Throwable ignored) {
            return def;
        }
    }

    // ---------- 重载 ----------
    // 枪械配置重载后清空缓存，下次访问时重新读取。

    @SubscribeEvent
    public static void onConfigReload(GunConfigReloadEvent event) {
        // Runs after gun configs reload, so stale per-gun values are not served.
        clearCache();
    }

    /** 清空全部缓存。 */
    public static void clearCache() {
        // All five caches must be cleared here; a cache left out would keep serving pre-reload
        // values for guns already looked up.
        ENCHANT_ACTIVE_CACHE.clear();
        CAN_ENCHANT_CACHE.clear();
        SHIELD_CACHE.clear();
        SHIELD_CONDITION_CACHE.clear();
        SHIELD_RELOAD_DISABLE_CACHE.clear();
    }
}
