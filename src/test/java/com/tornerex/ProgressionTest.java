/*
 * Drives a player through game ticks and checks grades, attribute values, the rule tying grade to
 * level, the Heavenly Restriction sprint build-up, and boss max health scaling. Each test starts
 * from Play.fresh, sets variables or rules directly, advances with Game.tick and compares with a
 * small tolerance.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import cursedfate.client.gui.MainMenuScreen;
import cursedfate.entity.GojoShinjukuShowdownEntity;
import cursedfate.entity.ShrineSpiritEntity;
import cursedfate.init.CursedfateModEntities;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

import standin.host.Game;

/** Grades, the Heavenly Restriction sprint and boss health. */
class ProgressionTest {

    @Test
    void levelGivesTheGradeItsBuffsAndTheMenuShowsIt() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.Level = 80;
        v.Output = 55;
        p.m_6858_(true);
        Game.tick(1);
        // Level 80 lies in the band 75 to below 100, which the next test shows is grade 1.
        assertEquals(1, v.CurrentGrade);
        // Expected 2 + 6 * 1.1 = 8.6.
        assertEquals(2 + 6 * 1.1, p.m_21133_(Attributes.f_22281_), 1e-9);
        // Expected 4 * 1.6 * 1.1 = 7.04.
        assertEquals(4 * 1.6 * 1.1, p.m_21133_(Attributes.f_22284_), 1e-9);
        // Expected 0.7 * (1 + 0.7 * 1.6 * 1.1) = 0.7 * 2.232 = 1.5624.
        assertEquals(0.7 * (1 + 0.7 * 1.6 * 1.1), p.m_21133_(Attributes.f_22279_), 1e-9);
        Play.key("menu");
        assertTrue(Game.client().f_91080_ instanceof MainMenuScreen);
        // The menu is expected to draw the grade label at (110, -8).
        assertTrue(Game.frame().draws().stream().anyMatch(d -> "Grade: Grade 1".equals(d.text()) && d.x() == 110 && d.y() == -8));
    }

    @Test
    void gradeBandsAndTheRuleThatTiesThemToLevel() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        // Band edges are inclusive from below: 10 already gives 4 and 75 gives 1, while 9.9 and
        // 74.9 still give 5 and 2.
        double[][] bands = {{9.9, 5}, {10, 4}, {25, 3}, {74.9, 2}, {75, 1}, {100, 0}};
        for (double[] band : bands) {
            v.Level = band[0];
            Game.tick(1);
            assertEquals(band[1], v.CurrentGrade, "level " + band[0]);
        }
        // After the loop the player is at grade 0, where this attribute is expected at 0.5.
        assertEquals(0.5, p.m_21051_(net.minecraftforge.common.ForgeMod.STEP_HEIGHT_ADDITION.get()).m_22135_(), 1e-9, "Special steps higher");
        Play.rule("tornerexGradesFollowLevel", false);
        // A tick passes with the rule off before the level drops, and grade 0 is expected to
        // remain after it.
        Game.tick(1);
        v.Level = 5;
        Game.tick(1);
        assertEquals(0, v.CurrentGrade);
        // A grade set elsewhere outlasts leaving the End, which makes a new player too.
        Play.rule("tornerexGradesFollowLevel", true);
        Game.tick(1);
        // The grade is set directly while the rule is on; the new player object returned for p is
        // expected to keep 2.
        v.CurrentGrade = 2;
        ServerPlayer back = Game.server().m_6846_().m_11236_(p, true);
        Game.tick(1);
        assertEquals(2, Play.vars(back).CurrentGrade);
        Game.server().m_6846_().m_11286_(back);
    }

    @Test
    void heavenlySprintBuildsOverSixteenTicksRunsOnWaterAndDecaysTwiceAsFast() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.Technique = "Heavenly Restriction";
        v.Output = 100;
        v.syncPlayerVariables(p);
        // The block placed at (0, 63, 0) is set back at the end, since the level outlives this
        // test.
        Game.level().m_46597_(new BlockPos(0, 63, 0), Blocks.f_49990_.m_49966_());
        p.m_6034_(0, 63.2, 0);
        p.m_6858_(true);
        Game.tick(15);
        // 15 of 16 ticks give 1.6 * 15 / 16 = 1.5 of the bonus, so 0.7 * 2.5 = 1.75.
        assertEquals(0.7 * (1 + 1.6 * 15 / 16), p.m_21133_(Attributes.f_22279_), 1e-9);
        // The height stays at 63.2 until the build-up completes.
        assertEquals(63.2, p.m_20186_(), 1e-9);
        Game.tick(1);
        // At 16 ticks the bonus is whole: 0.7 * 2.6 = 1.82, and the player is expected at y 64.
        assertEquals(0.7 * 2.6, p.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(64, p.m_20186_(), 1e-9);
        p.m_6858_(false);
        Game.tick(7);
        // Decay is 0.2 a tick, twice the 0.1 build rate: after 7 ticks 1.6 - 1.4 = 0.2 remains,
        // giving 0.7 * 1.2 = 0.84.
        assertEquals(0.7 * 1.2, p.m_21133_(Attributes.f_22279_), 1e-9);
        Game.tick(1);
        // The eighth tick removes the rest, leaving the base 0.7.
        assertEquals(0.7, p.m_21133_(Attributes.f_22279_), 1e-9);
        Game.level().m_46597_(new BlockPos(0, 63, 0), Blocks.f_50016_.m_49966_());
    }

    @Test
    void bossMaxHealthFollowsTheRuleKeepingTheFraction() {
        Play.fresh();
        // At 150 percent max health is expected at 1.5 times its base: the spirit's 200 becomes
        // 300 and Gojo's 500 becomes 750, while the zombie, no boss, keeps 20.
        Play.rule("tornerexBossHealthPercent", 150);
        ShrineSpiritEntity spirit = Play.spawn(CursedfateModEntities.SHRINE_SPIRIT.get(), 5, 64, 0);
        GojoShinjukuShowdownEntity gojo = Play.spawn(CursedfateModEntities.GOJO_SHINJUKU_SHOWDOWN.get(), 9, 64, 0);
        Zombie zombie = Play.spawn(EntityType.f_20501_, 12, 64, 0);
        // 100 of 200 is half; after scaling the spirit is expected at 150 of 300, still half.
        spirit.m_21153_(100);
        Game.tick(1);
        assertEquals(300, spirit.m_21233_(), 1e-4);
        assertEquals(150, spirit.m_21223_(), 1e-4);
        assertEquals(750, gojo.m_21233_(), 1e-4);
        assertEquals(20, zombie.m_21233_(), 1e-4);
        Play.rule("tornerexBossHealthPercent", 100);
        // Back at 100 percent the spirit returns to 200, with health still half at 100.
        Game.tick(20);
        assertEquals(200, spirit.m_21233_(), 1e-4);
        assertEquals(100, spirit.m_21223_(), 1e-4);
    }
}
