package net.minecraftforge.fml.loading;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Stand-in for FML's mod loading. It reads the class files beside each mods.toml (never loading
 * them for that), constructs each {@link Mod} class with its context, puts each
 * {@link Mod.EventBusSubscriber} class on the Forge bus, then fires registration on the mod buses.
 */
public final class ModLoader {
    private static final String MOD = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(Mod.EventBusSubscriber.class);
    private static boolean started;

    private ModLoader() {
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        Set<Path> roots = new LinkedHashSet<>();
        for (URL toml : LoadingModList.get().getModFiles()) {
            URI uri = toml.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
            }
            roots.add(Path.of(uri).getParent().getParent());
        }
        List<EventBus> modBuses = new ArrayList<>();
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (node.visibleAnnotations == null) continue;
                    for (AnnotationNode annotation : node.visibleAnnotations) {
                        if (annotation.desc.equals(MOD)) {
                            EventBus modBus = new EventBus();
                            modBuses.add(modBus);
                            load(node).getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
                        } else if (annotation.desc.equals(SUBSCRIBER)) {
                            // Forge's annotation can choose the mod bus or a side; this stub puts
                            // every such class on the Forge bus.
                            MinecraftForge.EVENT_BUS.register(load(node));
                        }
                    }
                }
            }
        }
        // Forge posts RegisterEvent once for each registry; here each mod bus gets a single event,
        // only after all mods are constructed.
        for (EventBus modBus : modBuses) modBus.post(new RegisterEvent());
    }

    private static Class<?> load(ClassNode node) throws ClassNotFoundException {
        return Class.forName(node.name.replace('/', '.'), true, ModLoader.class.getClassLoader());
    }
}
