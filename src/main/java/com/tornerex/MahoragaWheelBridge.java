/*
 * Drives a separate mod by reflection so Mahoraga can be summoned or toggled without the player
 * wearing its wheel. invoke starts that mod's cutscene or, once the defeat flag is set, puts a
 * wheel on the head around the ally toggle when one isn't already worn. The loan is a grant
 * deadline in persistent data that MahoragaLoanHandler renews through wheelLent while it calls
 * keepSummoned.
 */
package com.tornerex;

import java.lang.reflect.Method;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class MahoragaWheelBridge {

    private static final String CUTSCENE_HANDLER = "com.mahoraga.wheel.handler.ServerCutsceneHandler";
    private static final String WHEEL_ITEM_CLASS = "com.mahoraga.wheel.item.MahoragaWheelItem";
    private static final String MAHORAGA_CLASS = "com.mahoraga.wheel.entity.MahoragaEntity";
    private static final String MODID = "mahoragawheel";
    private static final String WHEEL_ITEM = "mahoraga_wheel";

    /**
     * Keys in the player's persistent data: LENT_WHEEL keeps the wheel stack between toggles, and
     * GRANT holds the level time the loan runs until.
     */
    private static final String LENT_WHEEL = "TornerexLentWheel";
    private static final String GRANT = "TornerexWheelGrantUntil";
    /**
     * Example: lending at time 1000 sets the deadline to 1200, and a renewal at 1001 moves it to
     * 1101.
     */
    private static final int GRANT_TICKS = 200;
    private static final int RENEW_TICKS = 100;
    private static final String PERSISTED = "PlayerPersisted";
    private static final String DEFEATED = "mahoraga_defeated";
    private static final double MAHORAGA_SEARCH = 100.0;
    /**
     * Summon-state values on the Mahoraga entity; keepSummoned turns DISMISSING back into
     * SUMMONED.
     */
    private static final int DISMISSING = 3;
    private static final int SUMMONED = 2;

    private static boolean initialised = false;
    private static Method start;
    private static Method toggleAlly;
    private static Method isWornAnywhere;
    private static Class<?> mahoraga;
    private static Method getSummonState;
    private static Method setSummonState;
    private static Method setDismissTimer;

    private MahoragaWheelBridge() {
    }

    /**
     * initialised is set before the lookup, so a failure is never retried; the nulled handles make
     * installed, isMahoraga and wornAnywhere report the other mod as absent.
     */
    private static void init() {
        if (initialised) return;
        initialised = true;
        try {
            Class<?> handler = Class.forName(CUTSCENE_HANDLER);
            start = handler.getMethod("start", ServerPlayer.class, boolean.class);
            toggleAlly = handler.getMethod("toggleAllySummon", ServerPlayer.class);
            isWornAnywhere = Class.forName(WHEEL_ITEM_CLASS).getMethod("isWornAnywhere", Player.class);
            mahoraga = Class.forName(MAHORAGA_CLASS);
            getSummonState = mahoraga.getMethod("getSummonState");
            setSummonState = mahoraga.getMethod("setSummonState", int.class);
            setDismissTimer = mahoraga.getMethod("setDismissTimer", int.class);
        } catch (ReflectiveOperationException | LinkageError absent) {
            start = null;
            toggleAlly = null;
            isWornAnywhere = null;
            mahoraga = null;
        }
    }

    public static boolean installed() {
        init();
        return start != null && toggleAlly != null;
    }

    /**
     * The PlayerPersisted flag mahoraga_defeated picks the ally toggle over the cutscene.
     */
    public static boolean tamed(Player player) {
        return player.getPersistentData().m_128469_(PERSISTED).m_128471_(DEFEATED);
    }

    public static boolean invoke(Player player) {
        if (!installed() || !(player instanceof ServerPlayer serverPlayer)) return false;
        try {
            if (tamed(player)) {
                return toggleWearingWheel(serverPlayer);
            }
            start.invoke(null, serverPlayer, false);
            return true;
        } catch (ReflectiveOperationException failed) {
            return false;
        }
    }

    private static boolean toggleWearingWheel(ServerPlayer player) throws ReflectiveOperationException {
        // When a summon already exists the grant is zeroed so the loan no longer holds it;
        // otherwise a new loan starts before the toggle.
        if (summonedFor(player)) {
            player.getPersistentData().m_128356_(GRANT, 0L);
        } else {
            lendWheel(player);
        }
        Item wheelItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, WHEEL_ITEM));
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        boolean alreadyWearing = wheelItem != null && head.m_150930_(wheelItem);
        // An unregistered wheel item, or a wheel already on the head, means no helmet swap.
        if (alreadyWearing || wheelItem == null) {
            toggleAlly.invoke(null, player);
            return true;
        }
        ItemStack helmet = head.m_41777_();
        player.m_8061_(EquipmentSlot.HEAD, lentWheel(player, wheelItem));
        try {
            toggleAlly.invoke(null, player);
        } finally {
            player.getPersistentData().m_128365_(LENT_WHEEL,
                    player.m_6844_(EquipmentSlot.HEAD).m_41739_(new CompoundTag()));
            player.m_8061_(EquipmentSlot.HEAD, helmet);
        }
        return true;
    }

    private static void lendWheel(Player player) {
        player.getPersistentData().m_128356_(GRANT, player.m_9236_().m_46467_() + GRANT_TICKS);
    }

    /**
     * Expired grants return false; a live one moves to now plus RENEW_TICKS, so the loan holds as
     * long as this runs at least every 100 ticks.
     */
    public static boolean wheelLent(Player player) {
        long now = player.m_9236_().m_46467_();
        if (player.getPersistentData().m_128454_(GRANT) < now) {
            return false;
        }
        player.getPersistentData().m_128356_(GRANT, now + RENEW_TICKS);
        return true;
    }

    public static boolean isMahoraga(Entity entity) {
        init();
        return mahoraga != null && mahoraga.isInstance(entity);
    }

    /**
     * Looks for a Mahoraga near the player whose owner id matches the player's id.
     */
    private static boolean summonedFor(Player player) {
        init();
        if (mahoraga == null) return false;
        for (Entity nearby : player.m_9236_().m_45933_(player,
                player.m_20191_().m_82400_(MAHORAGA_SEARCH))) {
            if (mahoraga.isInstance(nearby) && nearby.m_6084_()
                    && nearby instanceof OwnableEntity owned
                    && player.m_20148_().equals(owned.m_21805_())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a DISMISSING summon changes; failed calls leave the entity as it is.
     */
    public static void keepSummoned(Entity summon) {
        init();
        if (getSummonState == null) return;
        try {
            if ((int) getSummonState.invoke(summon) != DISMISSING) return;
            setSummonState.invoke(summon, SUMMONED);
            setDismissTimer.invoke(summon, 0);
        } catch (ReflectiveOperationException | ClassCastException ignored) {
        }
    }

    /**
     * Any failure reads as not worn, which hands control to the loan logic.
     */
    public static boolean wornAnywhere(Player player) {
        init();
        if (isWornAnywhere == null) {
            return false;
        }
        try {
            return (boolean) isWornAnywhere.invoke(null, player);
        } catch (ReflectiveOperationException | ClassCastException failed) {
            return false;
        }
    }

    /**
     * A saved stack is reused only if it decodes to the wheel item, keeping its data between
     * loans.
     */
    private static ItemStack lentWheel(ServerPlayer player, Item wheelItem) {
        CompoundTag stored = player.getPersistentData().m_128469_(LENT_WHEEL);
        if (!stored.m_128456_()) {
            ItemStack previous = ItemStack.m_41712_(stored);
            if (previous.m_150930_(wheelItem)) {
                return previous;
            }
        }
        return new ItemStack(wheelItem);
    }
}
