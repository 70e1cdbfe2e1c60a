package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When the grades-follow-level game rule is on, a player's grade is derived from their level
 * and written when first seen or when the derived grade changes. Grade buffs are applied
 * every tick from the stored grade and output.
 *
 * Thresholds:
 *   100 Special → 75 Grade 1 → 50 Grade 2 → 25 Grade 3 → 10 Grade 4 → else 5 (no grade).
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GradeProgressionHandler {

    // 0 is the internal Special value; 5 = no grade yet.
    private static final double GRADE_NONE = 5, GRADE_4 = 4, GRADE_3 = 3, GRADE_2 = 2, GRADE_1 = 1, GRADE_SPECIAL = 0;

    private static final String INIT_KEY = "TornerexGradeInit";
    private static final String LAST_DERIVED_KEY = "TornerexLastDerivedGrade";

    // Per-grade bonuses, indexed by grade (0 = Special .. 4 = Grade 4); other grades get none.
    /** Added attack damage. */
    private static final double[] ATTACK_BONUS = {6, 6, 3, 3, 3};
    /** Sprint movement-speed multiplier bonus. */
    private static final double[] SPEED_BONUS = {1.0, 0.7, 0.5, 0.32, 0.15};
    /** Flat armor points. */
    private static final double[] ARMOR_BONUS = {4, 4, 3, 2, 2};
    /** Speed and armor bonuses are multiplied by this. */
    private static final double GRADE_BOOST = 1.6;
    /** Extra step height for the Special grade. */
    private static final double SPECIAL_STEP_HEIGHT = 0.5;
    private static final int SPECIAL_GRADE = 0;

    // Fixed UUIDs so re-applying can find and replace the existing modifier.
    private static final UUID ATTACK_ID = UUID.fromString("6f3a1c2e-0001-4a5b-8c1d-000000000001");
    private static final UUID SPEED_ID  = UUID.fromString("6f3a1c2e-0002-4a5b-8c1d-000000000002");
    private static final UUID ARMOR_ID  = UUID.fromString("6f3a1c2e-0003-4a5b-8c1d-000000000003");
    private static final UUID STEP_ID   = UUID.fromString("6f3a1c2e-0005-4a5b-8c1d-000000000005");

    /** Output range over which the grade buffs scale. */
    private static final double OUTPUT_MIN = 10;
    private static final double OUTPUT_MAX = 100;
    /** Grade buffs scale up to this much extra with output. */
    private static final double OUTPUT_HEADROOM = 0.2;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player == null || player.m_9236_().m_5776_()) return;

        var cap = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        if (cap == null) return;

        // With the rule off, the stored grade is left alone and buffs still apply from it.
        // LAST_DERIVED_KEY is not updated then, so re-enabling the rule compares against the value
        // stored before.
        if (TornerexGameRules.gradesFollowLevel) {
            double derived = gradeForLevel(cap.Level);
            // Apply the level-derived grade on first sight, and again whenever the derived
            // value changes (level-up). The stored CurrentGrade is only overwritten when
            // the derived grade actually moves, so a grade set elsewhere persists for the
            // rest of the level band.
            boolean initialised = player.getPersistentData().m_128471_(INIT_KEY);
            // The init flag lives in persistent data, so the first-sight write happens once per
            // player.
            if (!initialised) {
                applyGrade(player, derived);
                player.getPersistentData().m_128347_(LAST_DERIVED_KEY, derived);
                player.getPersistentData().m_128379_(INIT_KEY, true);
            } else {
                double lastDerived = player.getPersistentData().m_128459_(LAST_DERIVED_KEY);
                // E.g. reaching level 75 derives grade 1 and overwrites whatever grade was stored,
                // even one set elsewhere.
                if (derived != lastDerived) {
                    applyGrade(player, derived);
                    player.getPersistentData().m_128347_(LAST_DERIVED_KEY, derived);
                }
            }
        }

        // The cast truncates. Grades outside 0-4, including 5 for no grade, get zero bonuses,
        // which removes the modifiers.
        applyGradeBuffs(player, (int) cap.CurrentGrade, cap.Output);
    }

    /** Output (10-100) scaled to 1.0×–1.2× as the strength boost. */
    private static double outputScale(double output) {
        // E.g. output 55 gives t = 0.5 and scale 1.1. Output below 10 clamps to 1.0 and output
        // above 100 clamps to 1.2.
        double t = (output - OUTPUT_MIN) / (OUTPUT_MAX - OUTPUT_MIN);
        t = Math.max(0.0, Math.min(1.0, t));
        return 1.0 + OUTPUT_HEADROOM * t;
    }

    /** Keep the attack, armor, sprint speed and step modifiers in sync with the grade + output. */
    private static void applyGradeBuffs(Player player, int grade, double output) {
        boolean valid = grade >= SPECIAL_GRADE && grade <= GRADE_4;
        double attack = valid ? ATTACK_BONUS[grade] : 0.0;
        // Speed applies only while sprinting.
        double speed = (valid && player.m_20142_()) ? SPEED_BONUS[grade] * GRADE_BOOST : 0.0;
        // E.g. grade 2 at output 55 gives armor 3 × 1.6 × 1.1 = 5.28.
        double armor = valid ? ARMOR_BONUS[grade] * GRADE_BOOST : 0.0;
        // Higher output, bigger boost (up to +20%).
        double scale = outputScale(output);
        attack *= scale;
        speed *= scale;
        armor *= scale;
        ensureModifier(player, Attributes.f_22281_, ATTACK_ID, "Tornerex grade strength", attack, AttributeModifier.Operation.ADDITION);
        // MULTIPLY_TOTAL scales speed by 1 + amount. A Special grade sprinting at output 100 gets
        // 1.0 × 1.6 × 1.2 = 1.92, so speed becomes 2.92×.
        ensureModifier(player, Attributes.f_22279_, SPEED_ID, "Tornerex grade speed", speed, AttributeModifier.Operation.MULTIPLY_TOTAL);
        ensureModifier(player, Attributes.f_22284_, ARMOR_ID, "Tornerex grade defense", armor, AttributeModifier.Operation.ADDITION);
        // Grade Special gets +0.5 step height; else off.
        double step = (grade == SPECIAL_GRADE) ? SPECIAL_STEP_HEIGHT : 0.0;
        ensureModifier(player, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Tornerex grade step", step, AttributeModifier.Operation.ADDITION);
    }

    /** Make a modifier match the desired amount (remove on 0, replace only when it changed). */
    private static void ensureModifier(Player player, Attribute attribute, UUID id, String name, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst == null) return;
        AttributeModifier existing = inst.m_22111_(id);
        // A zero amount removes the modifier rather than storing one, so losing a grade or
        // stopping a sprint clears the bonus.
        if (amount == 0.0) {
            if (existing != null) inst.m_22120_(id);
            return;
        }
        if (existing != null) {
            // Exact comparison works because the same inputs recompute the same amount each tick.
            // A changed amount is removed before re-adding, since one UUID cannot be added twice.
            if (existing.m_22218_() == amount && existing.m_22217_() == op) return; // unchanged
            inst.m_22120_(id);
        }
        inst.m_22118_(new AttributeModifier(id, name, amount, op));
    }

    /** Write the grade into the player capability and sync, only if it changed. */
    private static void applyGrade(Player player, double grade) {
        player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            // Syncs only on change, so unchanged grades send nothing.
            if (cap.CurrentGrade != grade) {
                cap.CurrentGrade = grade;
                cap.syncPlayerVariables(player);
            }
        });
    }

    /** Grade for a level: the highest band the level reaches. */
    private static double gradeForLevel(double level) {
        // Bounds are inclusive: level 75 gives grade 1, and level 74.9 gives grade 2.
        if (level >= 100) return GRADE_SPECIAL;
        if (level >= 75) return GRADE_1;
        if (level >= 50) return GRADE_2;
        if (level >= 25) return GRADE_3;
        if (level >= 10) return GRADE_4;
        return GRADE_NONE;
    }
}
