// Stand-in for Minecraft's Language: en_us translations read from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Language {

    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    public static Language m_128107_() {
        return INSTANCE;
    }

    /** getOrDefault: the translation, or the key itself when none is known. */
    public synchronized String m_6834_(String key) {
        String[] parts = key.split("\\.");
        // Loads one namespace, the key's second dot part, on first use; Minecraft loads all files
        // for the chosen language at once.
        if (parts.length > 1 && loaded.add(parts[1])) {
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + parts[1] + "/lang/en_us.json")) {
                if (in != null) {
                    entries.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() {}.getType()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad language file for " + parts[1], e);
            }
        }
        return entries.getOrDefault(key, key);
    }
}
