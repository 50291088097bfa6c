package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for FML's LoadingModList: the mods declared by the {@code META-INF/mods.toml} files on
 * the class path, as the mods folder's jars would declare them, by mod id.
 */
public final class LoadingModList {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static LoadingModList instance;

    private final Map<String, URL> modFiles = new LinkedHashMap<>();

    private LoadingModList() throws IOException {
        for (URL toml : Collections.list(LoadingModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                Matcher modId = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (modId.find()) modFiles.put(modId.group(1), toml);
            }
        }
    }

    public static synchronized LoadingModList get() {
        try {
            if (instance == null) instance = new LoadingModList();
            return instance;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mods.toml that declares the mod, or null. */
    public URL getModFileById(String modId) {
        return modFiles.get(modId);
    }

    public Collection<URL> getModFiles() {
        return modFiles.values();
    }
}
