package com.tornerex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Client-side copy of {@link AddonImpersonation#encodeSlots}, fed by the sync message. */
final class AddonSlotClient {

    private static final Map<Integer, String> SLOTS = new ConcurrentHashMap<>();

    private AddonSlotClient() {}

    /** Replaces the whole table with the decoded {@code slot:addon} pairs. */
    static void accept(String encoded) {
        // Cleared first so slots unmarked on the server also disappear here. A null or empty
        // message leaves the table empty.
        SLOTS.clear();
        if (encoded == null || encoded.isEmpty()) return;
        for (String part : encoded.split(",")) {
            int sep = part.indexOf(':');
            // Pairs without a colon, with an empty slot part or with a non-numeric slot are
            // skipped. The addon is everything after the first colon.
            if (sep <= 0) continue;
            try {
                SLOTS.put(Integer.parseInt(part.substring(0, sep).trim()),
                        part.substring(sep + 1));
            } catch (NumberFormatException ignored) {}
        }
    }

    static String addon(int slot) {
        return SLOTS.get(slot);
    }
}
