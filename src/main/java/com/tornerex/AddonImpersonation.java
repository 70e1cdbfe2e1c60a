package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Temporarily sets a player's {@code Technique} to an add-on's technique while a copied
 * add-on ability is cast, and restores the real technique and menu ability fields afterwards.
 * Also tracks which add-on each copied-move slot came from.
 */
public final class AddonImpersonation {

    private AddonImpersonation() {}

    /**
     * realTechnique is what end writes back, fakeTechnique is what remaskAfterSync re-applies, and
     * innate holds the menu fields captured before the swap.
     */
    private record Swap(UUID player, String realTechnique, String fakeTechnique, Innate innate) {}

    /** Range of raw ability ids that copied moves are cast under. */
    public static final int RAW_MIN = 113;
    public static final int RAW_MAX = 118;

    /** How long a latch stays valid, in ticks. */
    private static final int LATCH_TICKS = 60;

    /** Player UUID -> latched add-on and its expiry game time. */
    private static final Map<UUID, Latch> LATCHED = new ConcurrentHashMap<>();

    /** The active swap on the current thread. */
    private static final ThreadLocal<Swap> SWAP = new ThreadLocal<>();

    /** Menu ability fields captured on {@code begin} and written back on {@code end}. */
    private record Innate(
            double[] ids,
            String[] names,
            double[] flowChant) {

        static Innate capture(CursedfateModVariables.PlayerVariables v) {
            // All three arrays hold slots 1 to 6 at indexes 0 to 5. restore reads them by the same
            // index, so the two orders must match.
            return new Innate(
                    new double[]{
                            v.MenuAbilitySlotId1, v.MenuAbilitySlotId2, v.MenuAbilitySlotId3,
                            v.MenuAbilitySlotId4, v.MenuAbilitySlotId5, v.MenuAbilitySlotId6},
                    new String[]{
                            v.AbilityMenuDescribsion1, v.AbilityMenuDescribsion2, v.AbilityMenuDescribsion3,
                            v.AbilityMenuDescribsion4, v.AbilityMenuDescribsion5, v.AbilityMenuDescribsion6},
                    new double[]{
                            v.GuiAbilityFlowChant1, v.GuiAbilityFlowChant2, v.GuiAbilityFlowChant3,
                            v.GuiAbilityFlowChant4, v.GuiAbilityFlowChant5, v.GuiAbilityFlowChant6});
        }

        void restore(CursedfateModVariables.PlayerVariables v) {
            v.MenuAbilitySlotId1 = ids[0];
            v.MenuAbilitySlotId2 = ids[1];
            v.MenuAbilitySlotId3 = ids[2];
            v.MenuAbilitySlotId4 = ids[3];
            v.MenuAbilitySlotId5 = ids[4];
            v.MenuAbilitySlotId6 = ids[5];
            v.AbilityMenuDescribsion1 = names[0];
            v.AbilityMenuDescribsion2 = names[1];
            v.AbilityMenuDescribsion3 = names[2];
            v.AbilityMenuDescribsion4 = names[3];
            v.AbilityMenuDescribsion5 = names[4];
            v.AbilityMenuDescribsion6 = names[5];
            v.GuiAbilityFlowChant1 = flowChant[0];
            v.GuiAbilityFlowChant2 = flowChant[1];
            v.GuiAbilityFlowChant3 = flowChant[2];
            v.GuiAbilityFlowChant4 = flowChant[3];
            v.GuiAbilityFlowChant5 = flowChant[4];
            v.GuiAbilityFlowChant6 = flowChant[5];
        }
    }

    /** Persistent-data tag mapping slot numbers to the add-on each slot was copied from. */
    static final String SLOT_TAG = "TornerexAddonSlots";

    /** Records which add-on a slot's copied move came from. */
    public static void markSlot(Player player, int slot, String addon) {
        // Slot keys are the decimal slot number as text, e.g. slot 3 is stored under "3".
        CompoundTag slots = player.getPersistentData().m_128469_(SLOT_TAG);
        slots.m_128359_(String.valueOf(slot), addon);
        player.getPersistentData().m_128365_(SLOT_TAG, slots);
    }

    /** Forgets a slot's source add-on. */
    public static void clearSlot(Player player, int slot) {
        CompoundTag slots = player.getPersistentData().m_128469_(SLOT_TAG);
        slots.m_128473_(String.valueOf(slot));
        player.getPersistentData().m_128365_(SLOT_TAG, slots);
    }

    /** The add-on a slot was copied from, or {@code null}. */
    public static String slotAddon(Player player, int slot) {
        CompoundTag slots = player.getPersistentData().m_128469_(SLOT_TAG);
        String key = String.valueOf(slot);
        return slots.m_128441_(key) ? slots.m_128461_(key) : null;
    }

    /**
     * The whole slot map as comma-separated {@code slot:addon} pairs, for
     * {@link AddonSlotSyncMessage}; empty when no slot is marked.
     */
    public static String encodeSlots(Player player) {
        CompoundTag slots = player.getPersistentData().m_128469_(SLOT_TAG);
        StringBuilder sb = new StringBuilder();
        // Example: slots 2 and 5 marked give "2:addonA,5:addonB". The client splits on commas, so
        // addon names must not contain one.
        for (String key : slots.m_128431_()) {
            if (sb.length() > 0) sb.append(',');
            sb.append(key).append(':').append(slots.m_128461_(key));
        }
        return sb.toString();
    }

    /**
     * Swaps the player's {@code Technique} to {@code technique} for this cast, on the server
     * only, when it differs from the current one and a matching unexpired latch for
     * {@code addon} exists. Any earlier swap is ended first.
     */
    public static void begin(Entity self, String addon, String technique) {
        // Non-players and the guarded side return before any state is touched.
        if (!(self instanceof Player player) || player.m_9236_().m_5776_()) return;

        // Never allow nested swaps
        end(self);

        CursedfateModVariables.PlayerVariables v = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);

        if (v == null || technique == null || technique.isEmpty()) return;
        if (technique.equals(v.Technique)) return; // Technique already active — no latch or swap

        long now = player.m_9236_().m_46467_();
        // The latch is refreshed before it is checked, so a qualifying cast sets the latch and
        // swaps in the same call.
        refreshLatch(player, v, addon, now);

        // Swap only while a matching, unexpired latch exists
        Latch latch = LATCHED.get(player.m_20148_());
        // A latch for a different addon blocks the swap. The latch is still valid on its expiry
        // tick: set at 1000, it swaps through tick 1060 but not 1061.
        if (latch == null || !latch.addon().equals(addon) || now > latch.expiresAt()) {
            return;
        }

        // The swap is kept per thread, so end must run on the same thread as begin.
        SWAP.set(new Swap(
                player.m_20148_(),
                v.Technique == null ? "" : v.Technique,
                technique,
                Innate.capture(v)));
        v.Technique = technique;
    }

    /**
     * Restores the original {@code Technique} and menu ability fields and syncs them;
     * no-op when no swap is active.
     */
    public static void end(Entity self) {
        if (!(self instanceof Player player) || player.m_9236_().m_5776_()) return;

        Swap s = SWAP.get();
        if (s == null) return;
        // Cleared before the owner check, so no swap remains on this thread after end.
        SWAP.remove();
        if (!s.player().equals(player.m_20148_())) return; // belongs to someone else

        player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> {
            v.Technique = s.realTechnique();
            s.innate().restore(v);
            // Synced only after both Technique and the menu fields are restored, so the client
            // receives the real values.
            v.syncPlayerVariables(player);
        });
    }

    /**
     * Reverts only the {@code Technique} field to the player's real value for a sync.
     * No-op unless this thread is mid-swap for {@code self}.
     */
    public static void unmaskForSync(Entity self, CursedfateModVariables.PlayerVariables vars) {
        // Call before a sync and pair it with remaskAfterSync afterwards. The synced value is then
        // the real technique, while the server keeps the swapped one.
        Swap s = current(self);
        if (s != null) vars.Technique = s.realTechnique();
    }

    /** Re-applies the swapped {@code Technique} after a sync completes. No-op when no swap. */
    public static void remaskAfterSync(Entity self, CursedfateModVariables.PlayerVariables vars) {
        Swap s = current(self);
        if (s != null) vars.Technique = s.fakeTechnique();
    }

    private static Swap current(Entity self) {
        Swap s = SWAP.get();
        return (s != null && self instanceof Player p && s.player().equals(p.m_20148_())) ? s : null;
    }

    private record Latch(String addon, long expiresAt) {}

    /**
     * Latches {@code addon} for {@link #LATCH_TICKS} when the ability being cast is a
     * copied-move id whose slot came from that add-on and a summoned Rika variant 1 or 2
     * is present.
     */
    private static void refreshLatch(Player player, CursedfateModVariables.PlayerVariables v,
                                     String addon, long now) {
        // AbilityToCast is a double; the cast truncates it toward zero.
        int cast = (int) v.AbilityToCast;
        if (cast >= RAW_MIN && cast <= RAW_MAX) {
            // If no marked slot is bound to this id, heldSlotAddon returns null and no latch is
            // set.
            if (!addon.equals(heldSlotAddon(player, v, cast))) return;
            int variant = RikaVariant.summonedVariant(player);
            // Any other variant leaves an existing latch untouched rather than clearing it.
            if (variant != RikaVariant.FULL && variant != RikaVariant.GIANT) return;
            // Each qualifying cast pushes the expiry to now + 60. Entries are only ever
            // overwritten, never removed.
            LATCHED.put(player.m_20148_(), new Latch(addon, now + LATCH_TICKS));
        }
    }

    /**
     * The source add-on of the slot bound to {@code rawId}: the held slot first, then
     * slots 1..14 in order. Null when none is marked.
     */
    private static String heldSlotAddon(Player player, CursedfateModVariables.PlayerVariables v, int rawId) {
        int sel = (int) v.AbilityNumHeld;
        // The held slot is checked first, so when several slots share this raw id, the held slot's
        // addon wins.
        if (sel >= 1 && sel <= CopiedMoves.MAX_SLOT && CopiedMoves.slotBinding(player, sel) == rawId) {
            String t = slotAddon(player, sel);
            // A held slot that is bound but unmarked falls through to the scan.
            if (t != null) return t;
        }
        for (int slot = 1; slot <= CopiedMoves.MAX_SLOT; slot++) {
            if (CopiedMoves.slotBinding(player, slot) == rawId) {
                String t = slotAddon(player, slot);
                if (t != null) return t;
            }
        }
        return null;
    }
}
