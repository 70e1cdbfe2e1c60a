/*
 * Tests the Rika summon flow and her full, partial and giant variants: the client picker opened by
 * the summon key, the 15-tick wait before she appears, variant sync and saving, giant reach and
 * render scale, the partial model and its particles, damage and health scaling, grappling and
 * guarding. summon sets the Cursed Partners technique and presses the key; zombie spawns targets
 * at y 64.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import cursedfate.client.renderer.RikaRenderer;
import cursedfate.entity.RikaEntity;
import cursedfate.entity.model.RikaModel;
import cursedfate.init.CursedfateModEntities;
import cursedfate.init.CursedfateModMobEffects;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import standin.host.Game;

class RikaTest {

    /** A Cursed Partners player picks a variant with the summon key; she comes 15 ticks after the last press. */
    private static RikaEntity summon(ServerPlayer player, int presses) {
        Play.vars(player).Technique = "Cursed Partners";
        for (int i = 0; i < presses; i++) Play.key("summon");
        Game.tick(15);
        // When no Rika has come yet this is null, and the cast keeps it null.
        return (RikaEntity) RikaVariant.summonedRika(player);
    }

    private static Zombie zombie(double x, double z) {
        return Play.spawn(EntityType.f_20501_, x, 64, z);
    }

    @Test
    void summonKeyOpensThePickerCyclesAndSummonsAfterTheLastPress() {
        ServerPlayer p = Play.fresh();
        Play.vars(p).Technique = "Cursed Partners";
        Play.key("summon");
        // The first press only opens the picker on the client.
        assertTrue(RikaClientSelection.selecting);
        List<GuiGraphics.Draw> icons = Game.frame().draws().stream().filter(d -> "blit".equals(d.kind())
                && d.texture().m_135815_().endsWith("summonicon.png")).toList();
        assertEquals(3, icons.size());
        assertTrue(icons.stream().noneMatch(GuiGraphics.Draw::missing));
        // The first icon, the current choice, is opaque; the other two are drawn at 0.45.
        assertEquals(List.of(1F, 0.45F, 0.45F), icons.stream().map(GuiGraphics.Draw::alpha).toList());
        // The second press comes 10 ticks in, still within the wait, so it moves the choice to 1
        // and restarts the 15 ticks: nothing at 14 ticks after it, Rika at 15.
        Game.tick(10);
        Play.key("summon");
        assertEquals(1, RikaClientSelection.choice);
        Game.tick(14);
        assertNull(RikaVariant.summonedRika(p));
        Game.tick(1);
        RikaEntity rika = (RikaEntity) RikaVariant.summonedRika(p);
        assertFalse(RikaClientSelection.selecting);
        assertEquals(RikaVariant.FULL, RikaVariant.of(rika));
        assertEquals(p.m_20148_(), rika.m_21805_());
        // Choice 1 is the full variant, owned by the player, with 150 max health.
        assertEquals(150, rika.m_21233_());
        // With Rika out, another press does not reopen the picker.
        Play.key("summon");
        assertFalse(RikaClientSelection.selecting);
    }

    @Test
    void giantIsUntamedWithItsOwnGoalsAndItsDeathCoolsDownTheOwner() {
        ServerPlayer p = Play.fresh();
        RikaEntity giant = summon(p, 3);
        assertEquals(RikaVariant.GIANT, RikaVariant.of(giant));
        // Untamed means no owner; the giant has 300 max health, twice the full variant's 150.
        assertNull(giant.m_21805_());
        assertEquals(300, giant.m_21233_());
        assertEquals(2.4F, giant.m_20205_(), 1e-5);
        Zombie z = zombie(1, 1);
        // One tick is enough for the giant to take the nearby zombie as its target.
        Game.tick(1);
        assertEquals(z, giant.m_5448_());
        giant.m_6469_(Game.level().m_269111_().m_269341_(), 1000);
        // Killing the giant with 1000 damage is expected to give its summoner a 480-tick cooldown.
        assertEquals(480, p.m_21124_(CursedfateModMobEffects.RIKA_COOLDOWN.get()).m_19557_());
    }

    @Test
    void variantIsSyncedDataSavedAndLoaded() {
        Play.fresh();
        RikaEntity rika = Play.spawn(CursedfateModEntities.RIKA.get(), 0, 64, 0);
        assertEquals(RikaVariant.FULL, RikaVariant.of(rika));
        // The variant is set only in synced data; saving and loading that data is expected to
        // restore both the variant and the giant's 2.4 size.
        rika.m_20088_().m_135381_(RikaVariantData.VARIANT, RikaVariant.GIANT);
        CompoundTag saved = rika.m_20240_(new CompoundTag());
        RikaEntity loaded = CursedfateModEntities.RIKA.get().m_20615_(Game.level());
        loaded.m_20258_(saved);
        assertEquals(RikaVariant.GIANT, RikaVariant.of(loaded));
        assertEquals(2.4F, loaded.m_20205_(), 1e-5);
    }

    @Test
    void giantReachesFartherHitsExplodeAndRendersAtFourTimes() {
        Play.fresh();
        RikaEntity giant = Play.spawn(CursedfateModEntities.RIKA.get(), 0, 64, 0);
        RikaEntity full = Play.spawn(CursedfateModEntities.RIKA.get(), 20, 64, 0);
        giant.m_20088_().m_135381_(RikaVariantData.VARIANT, RikaVariant.GIANT);
        giant.m_6210_();
        // The target is 3 blocks from the giant and the bystander 2 blocks beside the target; out
        // is 3 blocks from the full Rika at x 20.
        Zombie target = zombie(3, 0), bystander = zombie(3, 2), out = zombie(23, 0);
        giant.m_6710_(target);
        full.m_6710_(out);
        Game.tick(1);
        // Only the target was aimed at, so any damage to the bystander comes from the explosion
        // around the hit.
        assertTrue(bystander.m_21223_() < 20, "the explosion reaches a bystander");
        assertEquals(20, out.m_21223_(), "a full Rika does not reach 3 blocks");
        PoseStack pose = new PoseStack();
        // The buffers and other arguments are null; only the pose is read afterwards.
        new RikaRenderer().preRender(pose, giant, null, null, null, false, 0, 0, 0, 1, 1, 1, 1);
        // A fourfold scale applied to the starting identity pose makes m00 equal 4.
        assertEquals(4F, pose.pose().m00(), 1e-5);
    }

    @Test
    void partialUsesItsOwnModelAndShedsBlackDustAtItsCuts() {
        Play.fresh();
        RikaEntity rika = Play.spawn(CursedfateModEntities.RIKA.get(), 5, 64, 5);
        rika.m_20088_().m_135381_(RikaVariantData.VARIANT, RikaVariant.PARTIAL);
        assertEquals("tornerex:geo/partrika.geo.json", new RikaModel().getModelResource(rika).toString());
        RikaRenderer renderer = new RikaRenderer();
        // Particles go to the shared level, which fresh emptied; the first render adds none and
        // the second adds the six dust particles.
        renderer.m_7392_(rika, 0, 0, new PoseStack(), null, 0);
        assertTrue(Game.level().particles().isEmpty());
        renderer.m_7392_(rika, 0, 0, new PoseStack(), null, 0);
        assertEquals(6, Game.level().particles().stream().filter(x -> x.options() instanceof DustParticleOptions).count());
    }

    @Test
    void rikaDamageFollowsTheMapMultiplierAndHerHealthTheRule() {
        ServerPlayer p = Play.fresh();
        RikaEntity rika = Play.spawn(CursedfateModEntities.RIKA.get(), 0, 64, 0);
        Zombie z = zombie(0, 1);
        // DamageMultiplier is shared map state, so the finally sets it back to 1 even if the
        // attack throws.
        CursedfateModVariables.MapVariables.get(Game.level()).DamageMultiplier = 1.5;
        try {
            rika.m_7327_(z);
        } finally {
            CursedfateModVariables.MapVariables.get(Game.level()).DamageMultiplier = 1;
        }
        // 13.5 damage is 9 * 1.5, leaving 6.5 of the zombie's 20.
        assertEquals(20 - 13.5F, z.m_21223_(), 1e-4);
        Play.rule("tornerexRikaHealthPercent", 50);
        Game.tick(20);
        // At 50 percent her 150 max becomes 75 after 20 ticks, and her full health follows to 75.
        assertEquals(75, rika.m_21233_(), 1e-4);
        assertEquals(75, rika.m_21223_(), 1e-4);
    }

    @Test
    void partialGrapplesTheTargetInSightUntilItAttacksOrDies() {
        // Both endings are tried: the grabbed zombie dying, and it attacking.
        for (boolean dies : new boolean[]{false, true}) {
            ServerPlayer p = Play.fresh();
            p.m_20260_(true);
            Zombie z = zombie(0, 5);
            RikaEntity rika = summon(p, 1);
            // The zombie 5 blocks ahead is the one in sight; it is expected stunned and the
            // partial Rika held at z 4, one block short of it.
            assertTrue(z.m_21023_(CursedfateModMobEffects.MOVEMENT_STUN.get()));
            assertEquals(4, rika.m_20189_(), 1e-6);
            if (dies) {
                z.m_6469_(Game.level().m_269111_().m_269341_(), 100);
                Game.tick(1);
            } else {
                z.m_7327_(p);
                // After the zombie's attack on the player it is expected to have lost 14 of its 20
                // health, ending at 6.
                assertEquals(20 - 14, z.m_21223_(), 1e-4);
            }
            // Either ending must remove the grapple key from Rika's persistent data.
            assertFalse(rika.getPersistentData().m_128441_("TornerexGrappleTarget"));
        }
    }

    @Test
    void fullRikaGuardsHerSneakingSummoner() {
        ServerPlayer p = Play.fresh();
        RikaEntity rika = summon(p, 2);
        p.m_20260_(true);
        Game.tick(1);
        // With the player sneaking, the full Rika is expected 1.1 blocks on the negative z side of
        // the player.
        assertEquals(-1.1, rika.m_20189_() - p.m_20189_(), 1e-6);
        Zombie z = zombie(0, 1);
        z.m_7327_(p);
        // The zombie's hit is expected to land on Rika: the player keeps 20 health and Rika drops
        // from 150 to 148.
        assertEquals(20, p.m_21223_());
        assertEquals(148, rika.m_21223_(), 1e-4);
        p.m_6469_(Game.level().m_269111_().m_269341_(), 5);
        // The direct damage call on the player is not taken by Rika: 20 - 5 = 15.
        assertEquals(15, p.m_21223_());
    }
}
