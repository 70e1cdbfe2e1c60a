package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * Moves the player has copied. Stored as an int array in the player's persistent data.
 */
public final class CopiedMoves {

    /**
     * Ids are appended in unlock order; get() filters them on every read.
     */
    static final String NBT_KEY = "TornerexCopiedMoves";

    /** Fallback pool used when no source pool is supplied. */
    private static final int[] POOL = {1, 2, 3, 4};

    /** Highest bindable slot number. */
    public static final int MAX_SLOT = 14;

    private CopiedMoves() {}

    /**
     * Copied raw move ids as stored. Entries the current {@link #copyable} policy rejects are
     * filtered out of the returned view without mutating the save.
     *
     * <p>Returns the stored array itself when nothing was filtered, so callers must treat the
     * result as read-only; the mutators below copy first.
     */
    public static int[] get(Player player) {
        int[] raw = player.getPersistentData().m_128465_(NBT_KEY);
        // tmp is sized to raw because filtering can only shrink the list.
        int[] tmp = new int[raw.length];
        int n = 0;
        for (int id : raw) if (copyable(id)) tmp[n++] = id;
        // Common case: nothing was filtered, so hand back the stored array with zero allocation.
        return n == raw.length ? raw : Arrays.copyOf(tmp, n);
    }

    /** Whether the player has copied this move. */
    public static boolean has(Player player, int id) {
        for (int m : get(player)) if (m == id) return true;
        return false;
    }

    /**
     * Grant one random, not-yet-copied move from the given source pool. Falls back to
     * {@link #POOL} when no source is supplied.
     *
     * @return the new move id, or {@code -1} if the player has every available move.
     */
    public static int unlockRandom(Player player, int[] source) {
        int[] pool = (source == null || source.length == 0) ? POOL : source;
        int[] owned = get(player);
        // The scan starts at a random offset and wraps around, so each pool entry is checked at
        // most once. The first eligible id at or after the offset wins.
        int start = player.m_217043_().m_188503_(pool.length);
        for (int i = 0; i < pool.length; i++) {
            int id = pool[(start + i) % pool.length];
            // Duplicate entries in the source pool are harmless because an id the player already
            // owns is skipped.
            if (!copyable(id) || id <= 0 || contains(owned, id)) continue;
            // owned is copied before appending because it may be the stored array itself. It is
            // the filtered view, so writing it back drops any stored ids the policy now rejects.
            int[] updated = Arrays.copyOf(owned, owned.length + 1);
            updated[owned.length] = id;
            player.getPersistentData().m_128385_(NBT_KEY, updated);
            return id;
        }
        return -1;
    }

    private static boolean contains(int[] arr, int id) {
        for (int v : arr) if (v == id) return true;
        return false;
    }

    // Id 7 is never copyable; synthetic addon ids must still be registered; other ids must be
    // below 113.
    static boolean copyable(int id) {
        if (id <= 0 || id == 7) return false;
        if (AddonAbilityRegistry.isSynthetic(id)) return AddonAbilityRegistry.get(id) != null;
        return id < FleshHandler.FIRST_ADDON_ID;
    }

    /**
     * addon must be non-null because equals is called on it.
     */
    public static boolean hasCopiedAddon(Player player, String addon) {
        for (int id : get(player)) {
            AddonAbilityRegistry.Entry e = AddonAbilityRegistry.get(id);
            if (e != null && e.addon.equals(addon)) return true;
        }
        // A slot bound to the addon also counts: the player's own on a server, the synced table on
        // the client.
        for (int slot = 1; slot <= MAX_SLOT; slot++) {
            if (addon.equals(player.m_9236_().m_5776_() ? AddonSlotClient.addon(slot) : AddonImpersonation.slotAddon(player, slot))) return true;
        }
        return false;
    }

    /**
     * Bind one of the 14 slots to a copied move (server side). Only copied moves may be bound.
     */
    public static boolean assignToSlot(Player player, int slot, int moveId) {
        // Slots 1..14 match the AbilityNum fields bound here. An id that has() does not report,
        // including one filtered out by copyable, is refused.
        if (slot < 1 || slot > MAX_SLOT || !has(player, moveId)) return false;
        // Addon moves bind their icon slot id and mark the slot with their addon.
        AddonAbilityRegistry.Entry addon = AddonAbilityRegistry.get(moveId);
        // Addon moves write their icon slot id into the capability instead of the raw id. The slot
        // marker set below is what ties that slot to its addon.
        int bound = addon != null ? addon.iconSlot : moveId;
        if (addon != null) AddonImpersonation.markSlot(player, slot, addon.addon);
        else AddonImpersonation.clearSlot(player, slot);
        player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            try {
                // The capability field is named AbilityNum plus the slot number and holds the id
                // as a double.
                Field f = CursedfateModVariables.PlayerVariables.class.getField("AbilityNum" + slot);
                f.setDouble(cap, bound);
                cap.syncPlayerVariables(player);
            } catch (ReflectiveOperationException ignored) {
            }
        });
        // Only a ServerPlayer gets the slot sync message; other Player instances skip it.
        if (player instanceof ServerPlayer sp) AddonSlotSyncMessage.sendTo(sp);
        return true;
    }

    /** Open the copied-moves menu on the client with the player's moves and slots 1..14. */
    public static void openMenu(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            int[] moves = get(player);
            // Index s - 1 holds slot s. The screen replaces any array that is not exactly 14 long
            // with empty slots.
            int[] slots = new int[MAX_SLOT];
            for (int s = 1; s <= MAX_SLOT; s++) slots[s - 1] = slotBinding(player, s);
            TornerexNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new OpenCopiedMovesMenuMessage(moves, slots));
        }
    }

    /** Which ability slot (1..22) currently binds this ability id, or -1. Reads the host
     *  capability's AbilityNum* fields reflectively. */
    public static int slotOfAbility(Player player, int abilityId) {
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null) return -1;
        // Slots 1..22 are scanned here, wider than the 14 bound elsewhere, and the first match
        // wins. The double is truncated to int before comparing, and an abilityId of 0 matches the
        // first empty slot.
        for (int slot = 1; slot <= 22; slot++) {
            try {
                Field f = CursedfateModVariables.PlayerVariables.class.getField("AbilityNum" + slot);
                if ((int) f.getDouble(vars) == abilityId) return slot;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return -1;
    }

    /** Whether the player's second ability bar is active (PresetSwich). */
    public static boolean secondBarActive(Player player) {
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        return vars != null && vars.PresetSwich;
    }

    /** The ability id a slot (1..14) currently binds, or 0 when empty / out of range. */
    public static int slotBinding(Player player, int slot) {
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        // An out-of-range slot returns 0, the same as an empty one.
        if (vars == null || slot < 1 || slot > MAX_SLOT) return 0;
        try {
            Field f = CursedfateModVariables.PlayerVariables.class.getField("AbilityNum" + slot);
            return (int) f.getDouble(vars);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The slots (1..14) holding a copied move: a slot counts when {@link AddonImpersonation}
     * tracks an addon for it or when it binds an id this player has copied ({@link #has}).
     */
    public static List<Integer> copiedSlots(Player player) {
        List<Integer> slots = new ArrayList<>();
        for (int slot = 1; slot <= MAX_SLOT; slot++) {
            // Empty slots read 0, which get() never returns because copyable rejects ids of 0 or
            // below. They therefore count only through the addon tracker.
            if (AddonImpersonation.slotAddon(player, slot) != null || has(player, slotBinding(player, slot))) {
                slots.add(slot);
            }
        }
        return slots;
    }

    /**
     * Unbind the given slots: zero each ability slot, clear its addon tracker, sync the
     * capability if anything changed, and send a server player the slot table.
     */
    public static void unbindSlots(Player player, List<Integer> slots) {
        if (slots.isEmpty()) return;
        player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            boolean changed = false;
            for (int slot : slots) {
                try {
                    Field f = CursedfateModVariables.PlayerVariables.class.getField("AbilityNum" + slot);
                    // Only a nonzero slot marks a change, so unbinding slots that are already
                    // empty sends no sync.
                    if (f.getDouble(cap) != 0) {
                        f.setDouble(cap, 0);
                        changed = true;
                    }
                } catch (ReflectiveOperationException ignored) {
                }
                // The addon tracker is cleared for every listed slot, whether or not its ability
                // field changed.
                AddonImpersonation.clearSlot(player, slot);
            }
            if (changed) cap.syncPlayerVariables(player);
        });
        if (player instanceof ServerPlayer sp) AddonSlotSyncMessage.sendTo(sp);
    }
}
