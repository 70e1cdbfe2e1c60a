/*
 * Registers the mod's game rules and mirrors their values into volatile static fields that other
 * code can read without a level. register must run before refresh, which copies each rule whose
 * key exists; a key still null leaves its field at the initial value, which matches the rule
 * default. refresh runs when the server starts, and the helpers turn the stored percentages into
 * clamped factors.
 */
package com.tornerex;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TornerexMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TornerexGameRules {

    /**
     * Keys stay null until register runs, which is why refresh checks each one.
     */
    public static GameRules.Key<GameRules.IntegerValue> SIX_EYES_DISCOUNT;
    public static GameRules.Key<GameRules.BooleanValue> BASE_INFINITY_DRAINS_CE;
    public static GameRules.Key<GameRules.BooleanValue> INFINITY_ALLOWS_CE_REGEN;
    public static GameRules.Key<GameRules.IntegerValue> RIKA_HEALTH_PERCENT;
    public static GameRules.Key<GameRules.IntegerValue> BOSS_HEALTH_PERCENT;
    public static GameRules.Key<GameRules.BooleanValue> GRADES_FOLLOW_LEVEL;
    public static GameRules.Key<GameRules.BooleanValue> CLEAR_COPIED_MOVES_ON_DEATH;

    /**
     * Copies of the rule values as of the last refresh, volatile so a write from one thread is
     * seen by readers on others.
     */
    public static volatile int sixEyesDiscountPercent = 50;
    public static volatile boolean baseInfinityDrainsCE = false;
    public static volatile boolean infinityAllowsCERegen = true;
    public static volatile int rikaHealthPercent = 100;
    public static volatile int bossHealthPercent = 100;
    public static volatile boolean gradesFollowLevel = true;

    public static volatile boolean clearCopiedMovesOnDeath = false;

    private TornerexGameRules() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Loads the rule values from the level m_129783_ returns as the server starts.
        refresh(event.getServer().m_129783_());
    }

    public static void register() {
        // These names are what players set in game; the defaults match the field initialisers
        // above.
        SIX_EYES_DISCOUNT = GameRules.m_46189_("tornerexSixEyesDiscount",
                GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(50));
        BASE_INFINITY_DRAINS_CE = GameRules.m_46189_("tornerexSixEyesInfinityDrainsCE",
                GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        INFINITY_ALLOWS_CE_REGEN = GameRules.m_46189_("tornerexSixEyesInfinityAllowsCERegen",
                GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        RIKA_HEALTH_PERCENT = GameRules.m_46189_("tornerexRikaHealthPercent",
                GameRules.Category.MOBS, GameRules.IntegerValue.m_46312_(100));
        BOSS_HEALTH_PERCENT = GameRules.m_46189_("tornerexBossHealthPercent",
                GameRules.Category.MOBS, GameRules.IntegerValue.m_46312_(100));
        GRADES_FOLLOW_LEVEL = GameRules.m_46189_("tornerexGradesFollowLevel",
                GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        CLEAR_COPIED_MOVES_ON_DEATH = GameRules.m_46189_("tornerexClearCopiedMovesOnDeath",
                GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
    }

    /**
     * Floors the factor at 0.01: 0% gives 0.01, 100% gives 1.0 and 250% gives 2.5.
     */
    public static double rikaHealthMultiplier() {
        return Math.max(0.01, rikaHealthPercent / 100.0);
    }

    /**
     * Same floor as the Rika factor, so a boss never gets a zero or negative multiplier.
     */
    public static double bossHealthMultiplier() {
        return Math.max(0.01, bossHealthPercent / 100.0);
    }

    public static void refresh(Level level) {
        // A null level leaves every field unchanged.
        if (level == null) {
            return;
        }
        GameRules rules = level.m_46469_();
        if (SIX_EYES_DISCOUNT != null) {
            sixEyesDiscountPercent = rules.m_46215_(SIX_EYES_DISCOUNT);
        }
        if (BASE_INFINITY_DRAINS_CE != null) {
            baseInfinityDrainsCE = rules.m_46207_(BASE_INFINITY_DRAINS_CE);
        }
        if (INFINITY_ALLOWS_CE_REGEN != null) {
            infinityAllowsCERegen = rules.m_46207_(INFINITY_ALLOWS_CE_REGEN);
        }
        if (RIKA_HEALTH_PERCENT != null) {
            rikaHealthPercent = rules.m_46215_(RIKA_HEALTH_PERCENT);
        }
        if (BOSS_HEALTH_PERCENT != null) {
            bossHealthPercent = rules.m_46215_(BOSS_HEALTH_PERCENT);
        }
        if (GRADES_FOLLOW_LEVEL != null) {
            gradesFollowLevel = rules.m_46207_(GRADES_FOLLOW_LEVEL);
        }
        if (CLEAR_COPIED_MOVES_ON_DEATH != null) {
            clearCopiedMovesOnDeath = rules.m_46207_(CLEAR_COPIED_MOVES_ON_DEATH);
        }
    }

    /**
     * Reads the field once into pct so the clamp and the division see one value; 150 gives 1.0,
     * -20 gives 0.0 and 30 gives 0.3.
     */
    public static double refundFraction() {
        int pct = sixEyesDiscountPercent;
        if (pct < 0) pct = 0;
        if (pct > 100) pct = 100;
        return pct / 100.0;
    }
}
