package com.tornerex;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Catalogue of add-on abilities, loaded from the bundled
 * {@code tornerex_addon_abilities.tsv}.
 *
 * <p>Each line holds: id, addon, technique, name, icon atlas, icon slot and a probe class.
 * Ids from {@value #FIRST_SYNTHETIC_ID} upwards are synthetic add-on ids.
 */
public final class AddonAbilityRegistry {

    private AddonAbilityRegistry() {}

    /** First id used for synthetic add-on ability assignments. */
    public static final int FIRST_SYNTHETIC_ID = 200;

    /** One add-on ability, as the client needs it to render the slot. */
    public static final class Entry {
        public final int id;
        public final String addon;
        public final String technique;
        public final String name;
        public final ResourceLocation iconAtlas;
        public final int iconSlot;

        private Entry(int id, String addon, String technique, String name,
                      ResourceLocation iconAtlas, int iconSlot) {
            this.id = id;
            this.addon = addon;
            this.technique = technique;
            this.name = name;
            this.iconAtlas = iconAtlas;
            this.iconSlot = iconSlot;
        }
    }

    /** id → entry */
    private static final Map<Integer, Entry> BY_ID = new LinkedHashMap<>();
    /** addon → entries */
    private static final Map<String, List<Entry>> BY_ADDON = new LinkedHashMap<>();
    /** technique → addons (a technique may span several addons) */
    private static final Map<String, List<String>> ADDONS_BY_TECHNIQUE = new LinkedHashMap<>();

    static {
        // Runs once at class initialisation. Only add() writes the maps, so they stay fixed after
        // this.
        load();
    }

    /**
     * Reads the catalogue. Each line also names a class, and a line is registered only
     * if that class can be loaded, so an addon whose mod is absent stays unregistered.
     */
    private static void load() {
        try (InputStream in = AddonAbilityRegistry.class.getResourceAsStream(
                "/tornerex_addon_abilities.tsv")) {
            // A missing resource leaves every map empty. Lookups then return null, false or an
            // empty result.
            if (in == null) return;
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                // Fields are tab-separated. Rows with fewer than seven fields are skipped and
                // extra fields are ignored. The name in f[3] is not trimmed.
                String[] f = line.split("\t");
                if (f.length < 7) continue;
                // A non-numeric id or slot, or an invalid resource location, throws here and drops
                // only that row.
                try {
                    add(new Entry(
                            Integer.parseInt(f[0].trim()),
                            f[1].trim(),
                            f[2].trim(),
                            f[3],
                            new ResourceLocation(f[4].trim()),
                            Integer.parseInt(f[5].trim())), f[6].trim());
                } catch (RuntimeException ignored) {
                    // malformed row — skip it
                }
            }
        } catch (Exception e) {
            // unreadable catalogue — nothing registers
        }
    }

    private static void add(Entry e, String probeClass) {
        try {
            // LinkageError is caught too, so a probe class that is present but fails to link
            // counts as not installed.
            Class.forName(probeClass);
        } catch (ReflectiveOperationException | LinkageError notInstalled) {
            return;
        }
        // A repeated id replaces the earlier entry here, but both entries stay in BY_ADDON.
        BY_ID.put(e.id, e);
        BY_ADDON.computeIfAbsent(e.addon, k -> new ArrayList<>()).add(e);
        ADDONS_BY_TECHNIQUE.computeIfAbsent(e.technique, k -> new ArrayList<>());
        List<String> addons = ADDONS_BY_TECHNIQUE.get(e.technique);
        // Each addon is listed once per technique, in the order of its first row.
        if (!addons.contains(e.addon)) {
            addons.add(e.addon);
        }
    }

    /** Whether {@code id} falls in the synthetic add-on range. */
    public static boolean isSynthetic(int id) {
        // There is no upper bound: any id from 200 up counts, whether registered or not.
        return id >= FIRST_SYNTHETIC_ID;
    }

    public static Entry get(int id) {
        return BY_ID.get(id);
    }

    public static Set<String> addons() {
        return Collections.unmodifiableSet(BY_ADDON.keySet());
    }

    public static Set<String> techniques() {
        return Collections.unmodifiableSet(ADDONS_BY_TECHNIQUE.keySet());
    }

    /** Whether a technique or addon id is part of the installed add-on catalogue. */
    public static boolean isRegistered(String techniqueOrAddon) {
        return ADDONS_BY_TECHNIQUE.containsKey(techniqueOrAddon) || BY_ADDON.containsKey(techniqueOrAddon);
    }

    /** The add-ons that add moves to a technique, in catalogue order. */
    public static List<String> addonsForTechnique(String technique) {
        // A known technique returns the registry's own list, so callers must not change it.
        return ADDONS_BY_TECHNIQUE.getOrDefault(technique, List.of());
    }

    /** The technique an add-on belongs to, or null if unregistered. */
    public static String techniqueOfAddon(String addon) {
        List<Entry> list = BY_ADDON.get(addon);
        // The technique of the addon's first row decides, even if later rows name another
        // technique.
        return (list == null || list.isEmpty()) ? null : list.get(0).technique;
    }

    /** The synthetic ids for one addon, in file order. */
    public static int[] movesForAddon(String addon) {
        return ids(BY_ADDON.get(addon));
    }

    /**
     * Moves for an addon, or for a technique. A technique resolves to the moves of its
     * first addon in catalogue order; an unknown name yields an empty array.
     */
    public static int[] movesFor(String techniqueOrAddon) {
        // An addon name takes precedence over a technique with the same name.
        if (BY_ADDON.containsKey(techniqueOrAddon)) {
            return movesForAddon(techniqueOrAddon);
        }
        List<String> addons = addonsForTechnique(techniqueOrAddon);
        return addons.isEmpty() ? new int[0] : movesForAddon(addons.get(0));
    }

    /**
     * Moves for a technique, resolved by the copied move names the caster holds
     * (see {@link #addonForNames}). Empty when no addon could be chosen.
     */
    public static int[] movesFor(String technique, Collection<String> victimNames) {
        String addon = addonForNames(technique, victimNames);
        return addon == null ? new int[0] : movesForAddon(addon);
    }

    /**
     * The addon of a technique that matches the given move names best. A technique with
     * one addon returns it directly; with several, the addon with the most matching names
     * wins (first on ties). Null when the technique is unknown or no name matches.
     */
    public static String addonForNames(String technique, Collection<String> victimNames) {
        List<String> addons = addonsForTechnique(technique);
        if (addons.isEmpty()) return null;
        // A single addon returns without name matching, so victimNames may be null or empty here.
        if (addons.size() == 1) return addons.get(0);

        Set<String> victim = new HashSet<>();
        if (victimNames != null) {
            for (String n : victimNames) {
                String v = norm(n);
                // Names that normalise to "" are dropped, so they cannot match entry names that
                // also normalise to "".
                if (!v.isEmpty()) victim.add(v);
            }
        }
        String best = null;
        int bestScore = 0;
        for (String addon : addons) {
            int score = 0;
            for (Entry e : BY_ADDON.getOrDefault(addon, List.of())) {
                if (victim.contains(norm(e.name))) score++;
            }
            // Strict greater-than keeps the earliest addon on a tie and leaves best null while
            // every score is zero.
            if (score > bestScore) {
                bestScore = score;
                best = addon;
            }
        }
        return best; // null when nothing matched
    }

    /** Resolves a slot's raw binding within a known addon to its entry, or null. */
    public static Entry byAddonAndRaw(String addon, int rawId) {
        for (Entry e : BY_ADDON.getOrDefault(addon, List.of())) {
            // The first entry in file order with this icon slot wins.
            if (e.iconSlot == rawId) return e;
        }
        return null;
    }

    private static int[] ids(List<Entry> list) {
        if (list == null || list.isEmpty()) return new int[0];
        int[] out = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            out[i] = list.get(i).id;
        }
        return out;
    }

    /** Strips format codes and punctuation so names compare case-insensitively. */
    private static String norm(String s) {
        // Each § or & is removed along with the character after it, then non-alphanumerics are
        // removed. Example: "§aFire-Ball!" becomes "fireball".
        return s == null ? "" : s.replaceAll("[\u00a7&].", "")
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }
}
