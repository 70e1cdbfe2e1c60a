/*
 * Loads mod classes through throwaway class loaders, so each test gets a fresh copy of a class
 * with its own static state, a substitute ability catalogue if one is given, and a chosen package
 * prefix made unloadable. loadAfresh chains two loaders: a parent that refuses the hidden prefix,
 * and a URLClassLoader over the mod's own code location that defines the target class itself
 * instead of delegating. The tests reach the fresh class only through reflection, because it is a
 * different type from the one this class was compiled against.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.player.Player;

import standin.host.Game;

/** Mod classes loaded afresh, as in a game where some mods are absent or the catalogue differs. */
class IsolatedLoadTest {

    /**
     * className also acts as a prefix, so any class whose name starts with it, such as a nested
     * class, is defined afresh too; a null catalogue leaves the real resource in place.
     */
    private static Class<?> loadAfresh(String className, String catalogue, String hiddenPrefix) throws Exception {
        ClassLoader hiding = new ClassLoader(IsolatedLoadTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Throwing before the parent chain is asked makes every class under the prefix
                // look absent to the fresh class, even though it is on the test classpath.
                if (name.startsWith(hiddenPrefix)) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        };
        // The location of the already loaded registry is the mod's classes directory or jar, so
        // the fresh loader defines mod classes from the same bytes.
        URL mod = AddonAbilityRegistry.class.getProtectionDomain().getCodeSource().getLocation();
        // Passing true runs static initializers now, inside this loader, so anything they read
        // comes through the overrides below.
        return Class.forName(className, true, new URLClassLoader(new URL[]{mod}, hiding) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Child-first only for the target: normal parent delegation would hand back the
                // copy already loaded, with its shared static state.
                if (!name.startsWith(className)) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    // Checking findLoadedClass first keeps a second request from defining the
                    // class again, which would throw LinkageError.
                    return loaded != null ? loaded : findClass(name);
                }
            }

            @Override
            public InputStream getResourceAsStream(String name) {
                // Only this one resource name is replaced, by the test text as UTF-8 bytes; every
                // other resource comes from the usual lookup.
                return catalogue != null && name.equals("tornerex_addon_abilities.tsv")
                        ? new ByteArrayInputStream(catalogue.getBytes(StandardCharsets.UTF_8)) : super.getResourceAsStream(name);
            }
        });
    }

    @Test
    void malformedRowsAndRowsOfAbsentModsRegisterNothing() throws Exception {
        // Columns: id, addon, technique, name, icon atlas, icon slot, probe class. Each row but
        // the last is broken in one column (missing probe, non-numeric id, bad atlas, non-numeric
        // slot, unloadable probe); the last is padded with spaces and is still expected to
        // register.
        String rows = String.join("\n", "# id\taddon\ttechnique\tname\ticon atlas\ticon slot\tprobe class",
                "300\tshort\tT\tName\tshort:a.png\t113",
                "x\tbadid\tT\tName\tbadid:a.png\t113\taddon.emberhand.Emberhand",
                "301\tbadatlas\tT\tName\tBad Atlas!\t113\taddon.emberhand.Emberhand",
                "302\tbadslot\tT\tName\tbadslot:a.png\tone\taddon.emberhand.Emberhand",
                "303\tabsent\tT\tName\tabsent:a.png\t114\taddon.nothere.Probe",
                "  304\tgood\tT\tName\tgood:a.png\t115\taddon.emberhand.Emberhand  ");
        // Hiding addon.veilwork does not affect these rows, whose probes are Emberhand or a class
        // that does not exist.
        Class<?> registry = loadAfresh("com.tornerex.AddonAbilityRegistry", rows, "addon.veilwork");
        // addons is static, so invoke takes null as the receiver.
        assertEquals(Set.of("good"), registry.getMethod("addons").invoke(null));
        // With the real catalogue but every addon. class hidden, no probe loads and no addon is
        // expected.
        Class<?> withoutAddons = loadAfresh("com.tornerex.AddonAbilityRegistry", null, "addon.");
        assertEquals(Set.of(), withoutAddons.getMethod("addons").invoke(null));
    }

    @Test
    void withoutTheWheelModEveryBridgeCallIsANoOp() throws Exception {
        // Clearing the level first means the last check sees only what the bridge itself might
        // spawn.
        Play.fresh();
        // With com.mahoraga. hidden, the fresh bridge cannot load the wheel mod, and both calls
        // are expected to return false rather than throw.
        Class<?> bridge = loadAfresh("com.tornerex.MahoragaWheelBridge", null, "com.mahoraga.");
        assertEquals(false, bridge.getMethod("invoke", Player.class).invoke(null, Game.player()));
        assertEquals(false, bridge.getMethod("wornAnywhere", Player.class).invoke(null, Game.player()));
        assertFalse(Game.level().m_8583_().stream().anyMatch(e -> e.getClass().getName().startsWith("com.mahoraga")));
    }
}
