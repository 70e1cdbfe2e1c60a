// Stand-in for Forge's mod loading: reads every META-INF/mods.toml on the class path, checks the
// mandatory dependencies, constructs each @Mod class (dependencies first) with its own mod event
// bus, registers each @Mod.EventBusSubscriber class on its bus for this dist, then fires the
// registry events on every mod bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {

    /** primary: the first mod of its mods.toml, owner of the subscribers that name no modid. */
    private record ModInfo(String id, List<String> classes, List<String> mandatory, boolean primary) {}

    private static final List<String> PROVIDED = List.of("forge", "minecraft");

    public static void loadMods() throws IOException, ReflectiveOperationException {
        Map<String, ModInfo> mods = new LinkedHashMap<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            List<String> classes = annotatedClasses(toml);
            List<Map<String, String>> sections = readToml(toml);
            boolean primary = true;
            for (Map<String, String> s : sections) {
                if (s.get("").equals("mods")) {
                    List<String> deps = new ArrayList<>();
                    for (Map<String, String> d : sections) {
                        // Mandatory dependencies are only checked for presence here: their
                        // versionRange is never read, and forge and minecraft are skipped
                        // entirely, whereas FML rejects a mod whose dependency version falls
                        // outside its range.
                        if (d.get("").equals("dependencies." + s.get("modId")) && "true".equals(d.get("mandatory"))
                                && !PROVIDED.contains(d.get("modId"))) {
                            deps.add(d.get("modId"));
                        }
                    }
                    mods.put(s.get("modId"), new ModInfo(s.get("modId"), classes, deps, primary));
                    primary = false;
                }
            }
        }
        mods.keySet().forEach(ModList.get()::add);
        List<IEventBus> modBuses = new ArrayList<>();
        List<String> done = new ArrayList<>();
        for (ModInfo mod : mods.values()) {
            construct(mod, mods, done, modBuses);
        }
        // FML posts RegisterEvent for every registry; this stub posts it only for these five, each
        // registry in turn across all mod buses.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.ATTRIBUTES)) {
            modBuses.forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
    }

    /**
     * Load order comes only from mandatory dependencies, then discovery order; FML also sorts mods
     * by each dependency's ordering field, which this stub never reads.
     */
    private static void construct(ModInfo mod, Map<String, ModInfo> mods, List<String> done, List<IEventBus> modBuses)
            throws ReflectiveOperationException {
        if (done.contains(mod.id())) return;
        done.add(mod.id());
        for (String dep : mod.mandatory()) {
            if (!mods.containsKey(dep)) {
                throw new IllegalStateException("Mod " + mod.id() + " requires " + dep + ", which is not installed");
            }
            construct(mods.get(dep), mods, done, modBuses);
        }
        IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        modBuses.add(modBus);
        for (String name : mod.classes()) {
            Class<?> cls = Class.forName(name);
            Mod main = cls.getAnnotation(Mod.class);
            if (main != null && main.value().equals(mod.id())) {
                cls.getDeclaredConstructor().newInstance();
            }
        }
        for (String name : mod.classes()) {
            Class<?> cls = Class.forName(name);
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            String owner = sub == null ? null : !sub.modid().isEmpty() ? sub.modid() : mod.primary() ? mod.id() : null;
            if (mod.id().equals(owner) && Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
            }
        }
        LogUtils.getLogger().info("Loaded mod {}", mod.id());
    }

    /** The names of the classes beside a mods.toml that carry @Mod or @Mod.EventBusSubscriber, read without loading them. */
    private static List<String> annotatedClasses(URL toml) throws IOException {
        List<String> found = new ArrayList<>();
        String root = toml.toString().substring(0, toml.toString().length() - "META-INF/mods.toml".length());
        if (root.startsWith("jar:")) {
            try (JarFile jar = new JarFile(Paths.get(java.net.URI.create(root.substring(4, root.length() - 2))).toFile())) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (e.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(e)) {
                            scan(in.readAllBytes(), found);
                        }
                    }
                }
            }
        } else {
            try (Stream<Path> files = Files.walk(Paths.get(java.net.URI.create(root)))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    scan(Files.readAllBytes(p), found);
                }
            }
        }
        return found;
    }

    private static void scan(byte[] bytes, List<String> found) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String name, String sig, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if ((desc.equals("Lnet/minecraftforge/fml/common/Mod;")
                        || desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) && !found.contains(name)) {
                    found.add(name);
                }
                return null;
            }
        }, ClassReader.SKIP_CODE);
    }

    /** The [[section]] tables of a mods.toml, each a map of its keys with "" holding the section name. */
    private static List<Map<String, String>> readToml(URL toml) throws IOException {
        List<Map<String, String>> sections = new ArrayList<>();
        Map<String, String> current = new LinkedHashMap<>(Map.of("", ""));
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.strip();
                // Only [[...]] headers and one-line key = value pairs are understood, unlike FML's
                // full TOML parser: a [table] header is skipped, so keys after it land in the
                // preceding [[...]] section, and a # comment after a value stays part of that
                // value.
                if (line.startsWith("[[")) {
                    current = new LinkedHashMap<>(Map.of("", line.substring(2, line.indexOf("]]"))));
                    sections.add(current);
                } else if (!line.startsWith("#") && line.contains("=")) {
                    String value = line.substring(line.indexOf('=') + 1).strip();
                    current.put(line.substring(0, line.indexOf('=')).strip(), value.replaceAll("^\"|\"$", ""));
                }
            }
        }
        return sections;
    }
}
