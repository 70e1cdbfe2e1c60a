package com.tornerex;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Copies the mod's persistent player data onto the respawned player, after death and on leaving
 * the End alike. After a death with the clear-copied-moves-on-death rule on, copied moves and
 * addon slots are not carried over and the slots they were bound to are unbound.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TornerexPersistenceHandler {

    private static final String PREFIX = "Tornerex";

    /**
     * LOWEST priority makes this run after every other listener for the clone.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player fresh = event.getEntity();
        CompoundTag from = original.getPersistentData();
        CompoundTag to = fresh.getPersistentData();
        // Clones that are not deaths (leaving the End) carry the data over too, but wipe nothing.
        boolean wipeCopies = event.isWasDeath() && TornerexGameRules.clearCopiedMovesOnDeath;
        // The slots are read from the original player. When wiping, the fresh player never
        // receives the copied-move keys.
        var copiedSlots = wipeCopies ? CopiedMoves.copiedSlots(original) : List.<Integer>of();
        // Copy only the keys carrying our PREFIX, leaving every other persistentData entry alone.
        for (String key : from.m_128431_()) {
            // For example, "TornerexCopiedMoves" passes this prefix check, and keys from other
            // mods are skipped.
            if (!key.startsWith(PREFIX)) continue;
            if (wipeCopies && (key.equals(CopiedMoves.NBT_KEY) || key.equals(AddonImpersonation.SLOT_TAG))) continue;
            to.m_128365_(key, from.m_128423_(key).m_6426_());
        }
        // This runs after the copy, so it acts on the data already carried over.
        if (wipeCopies) CopiedMoves.unbindSlots(fresh, copiedSlots);
    }
}
