/*
 * Shared helpers over the Game host. fresh starts the game, removes all entities, resets the mod's
 * rules through console commands, empties the saved flesh assignments, chat messages and
 * particles, then adds a new player; tests call it first because the level and these lists
 * otherwise keep what earlier tests left. The other helpers read player variables, spawn entities,
 * press keys and capture printed output.
 */
package com.tornerex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import cursedfate.network.CursedfateModVariables;
import cursedfate.network.KeyPressedMessage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import standin.host.Game;

/** Test helpers: a fresh player in the stand-in game, its variables, and what the game showed. */
final class Play {

    /**
     * fresh restores every one of these, so a test that changes one of these rules need not set it
     * back; Map.of has no fixed order, so the rules are set in any order.
     */
    private static final Map<String, String> DEFAULT_RULES = Map.of("tornerexSixEyesDiscount", "50",
            "tornerexSixEyesInfinityDrainsCE", "false", "tornerexSixEyesInfinityAllowsCERegen", "true",
            "tornerexRikaHealthPercent", "100", "tornerexBossHealthPercent", "100",
            "tornerexGradesFollowLevel", "true", "tornerexClearCopiedMovesOnDeath", "false");

    private Play() {
    }

    /** A new player in a level emptied of everything else, the rules at their defaults. */
    static ServerPlayer fresh() {
        Game.start();
        Game.level().m_8583_().forEach(Entity::m_146870_);
        DEFAULT_RULES.forEach(Play::rule);
        // Runs after the commands, once every rule already holds its default.
        TornerexGameRules.refresh(Game.level());
        FleshData.get(Game.server()).assignments().clear();
        Game.client().f_91065_.messages().clear();
        Game.level().particles().clear();
        Game.client().m_91152_(null);
        return Game.newPlayer();
    }

    /**
     * String concatenation turns the value into text, so both booleans and numbers work, as in
     * rule(name, false).
     */
    static void rule(String name, Object value) {
        Game.console("gamerule " + name + " " + value);
    }

    static CursedfateModVariables.PlayerVariables vars(Entity entity) {
        // orElse(null) gives null, not an exception, when the entity lacks the capability.
        return entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    static CursedfateModVariables.PlayerVariables clientVars() {
        return vars(Game.client().f_91074_);
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(Game.level());
        entity.m_6034_(x, y, z);
        Game.level().m_7967_(entity);
        return entity;
    }

    static void key(String key) {
        KeyPressedMessage.press(key);
    }

    static List<String> messages() {
        return Game.client().f_91065_.messages();
    }

    /** What the game printed (its log included) while the work ran. */
    static String printed(Runnable work) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once; only System.out is captured, so
        // output sent to System.err or to a stream fetched before the swap is not in the result.
        System.setOut(new PrintStream(bytes, true));
        try {
            work.run();
        } finally {
            // Restoring in finally keeps output going to the console even when the work throws.
            System.setOut(out);
        }
        // Decodes with the platform default charset.
        return bytes.toString();
    }
}
