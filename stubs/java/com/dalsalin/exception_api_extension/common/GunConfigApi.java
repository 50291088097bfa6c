package com.dalsalin.exception_api_extension.common;

import com.dalsalin.exception_api_extension.common.event.GunConfigReloadEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for exception_api_extension's gun config API: each gun's config, read from a folder of
 * {@code <namespace>/<path>.json} files, one a gun id.
 */
public final class GunConfigApi {
    private static volatile Map<ResourceLocation, JsonObject> configs = Map.of();

    private GunConfigApi() {
    }

    /** Reads every gun config in the folder in place of those held, then posts {@link GunConfigReloadEvent}. */
    public static void load(Path folder) throws IOException {
        Map<ResourceLocation, JsonObject> read = new HashMap<>();
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                Path relative = folder.relativize(file);
                String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                read.put(new ResourceLocation(relative.getName(0).toString(), path.substring(0, path.length() - ".json".length())),
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            }
        }
        configs = read;
        MinecraftForge.EVENT_BUS.post(new GunConfigReloadEvent());
    }

    /** The gun id of a gun stack, null for any other stack. */
    public static ResourceLocation getGunId(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof AbstractGunItem gun ? gun.getGunId(stack) : null;
    }

    /** The gun's {@code extension} object. */
    public static Optional<JsonObject> getExtension(ResourceLocation gunId) {
        return getSub(gunId, "extension");
    }

    /** The object reached by walking the keys from the gun's root; empty where one is missing or no object. */
    public static Optional<JsonObject> getSub(ResourceLocation gunId, String... keys) {
        JsonObject node = gunId == null ? null : configs.get(gunId);
        for (String key : keys) {
            JsonElement child = node == null ? null : node.get(key);
            node = child != null && child.isJsonObject() ? child.getAsJsonObject() : null;
        }
        return Optional.ofNullable(node);
    }
}
