/*
 * Tests flesh items: which kills drop flesh and with what technique and moves, how a technique's
 * moves are learned from players, copying moves by using flesh on a Rika, the tornerex flesh
 * command and the tooltip. Results are read back from item entities in the level, from FleshData
 * held by the server and from CopiedMoves.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import cursedfate.entity.RikaEntity;
import cursedfate.init.CursedfateModEntities;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import standin.host.Game;

/** Flesh: drops, learning, use on a Rika, the command and the tooltip. */
class FleshTest {

    /** The flesh stacks lying in the level. */
    private static List<ItemStack> fleshDropped() {
        // Every entity in the level is scanned, so drops from several kills all count, in the
        // order the level lists them.
        return Game.level().m_8583_().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_())
                .filter(s -> s.m_41720_() instanceof FleshItem).toList();
    }

    /**
     * Adds another player with a technique and three menu slot ids, so menuIds needs at least
     * three values.
     */
    private static ServerPlayer other(String technique, double... menuIds) {
        ServerPlayer victim = new ServerPlayer(Game.level(), UUID.randomUUID());
        Game.level().m_7967_(victim);
        CursedfateModVariables.PlayerVariables v = Play.vars(victim);
        v.Technique = technique;
        v.MenuAbilitySlotId1 = menuIds[0];
        v.MenuAbilitySlotId2 = menuIds[1];
        v.MenuAbilitySlotId3 = menuIds[2];
        return victim;
    }

    @Test
    void aMappedMobKilledByRikaDropsItsTechniqueFlesh() {
        Play.fresh();
        Game.console("tornerex flesh set minecraft:zombie Shrine");
        RikaEntity rika = Play.spawn(CursedfateModEntities.RIKA.get(), 0, 64, 0);
        LivingEntity zombie = Play.spawn(EntityType.f_20501_, 1, 64, 0);
        // Rika kills a zombie mapped to Shrine, and the drop carries Shrine with its moves 26 to
        // 30.
        zombie.m_6469_(rika.m_269291_().m_269333_(rika), 100);
        ItemStack flesh = fleshDropped().get(0);
        assertEquals("Shrine", FleshItem.techniqueOf(flesh));
        assertArrayEquals(new int[]{26, 27, 28, 29, 30}, FleshItem.movesOf(flesh));
    }

    @Test
    void dropRules() {
        ServerPlayer partner = Play.fresh();
        Play.vars(partner).Technique = "Cursed Partners";
        ServerPlayer stranger = other("Star Rage", 0, 0, 0);
        // The partner makes three kills, yet only two drops appear: Disaster Flames and the boss
        // give flesh, while Heavenly Restriction gives none.
        other("Disaster Flames", 75, 7, 120).m_6469_(partner.m_269291_().m_269075_(partner), 100);
        other("Heavenly Restriction", 57, 58, 0).m_6469_(partner.m_269291_().m_269075_(partner), 100);
        Play.spawn(CursedfateModEntities.GOJO_SHINJUKU_SHOWDOWN.get(), 0, 64, 3).m_6469_(partner.m_269291_().m_269075_(partner), 900);
        // A kill by a player without Cursed Partners drops nothing.
        other("Shrine", 26, 0, 0).m_6469_(stranger.m_269291_().m_269075_(stranger), 100);
        List<ItemStack> drops = fleshDropped();
        assertEquals(2, drops.size());
        assertArrayEquals(new int[]{75}, FleshItem.movesOf(drops.get(0)), "own copyable moves, 7 and add-on ids left out");
        assertEquals("LimitLess", FleshItem.techniqueOf(drops.get(1)), "boss fallback");
    }

    @Test
    void playersTechniqueMovesAreLearnedEveryFortyTicks() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.Technique = "Star Rage";
        v.MenuAbilitySlotId1 = 73;
        v.MenuAbilitySlotId2 = 7;
        // After 39 ticks only the four moves already known for Star Rage are listed. The 40th tick
        // adds the player's 73 but not 7.
        Game.tick(39);
        assertArrayEquals(new int[]{69, 70, 71, 72}, FleshData.get(Game.server()).movesForTechnique("Star Rage"));
        Game.tick(1);
        assertArrayEquals(new int[]{69, 70, 71, 72, 73}, FleshData.get(Game.server()).movesForTechnique("Star Rage"));
    }

    @Test
    void rightClickingRikaWithFleshCopiesANewMoveUntilNoneIsLeft() {
        ServerPlayer p = Play.fresh();
        RikaEntity rika = Play.spawn(CursedfateModEntities.RIKA.get(), 1, 64, 0);
        ItemStack stack = FleshItem.of("Shrine", new int[]{26, 27, 57});
        stack.m_41774_(-1);
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack);
        p.m_36157_(rika, InteractionHand.MAIN_HAND);
        // One use copies one move and spends one flesh.
        assertEquals(1, CopiedMoves.get(p).length);
        assertEquals(1, stack.m_41613_());
        // With the creative flag set, the next use keeps the stack.
        p.m_150110_().f_35937_ = true;
        p.m_36157_(rika, InteractionHand.MAIN_HAND);
        // Of 26, 27 and 57, only 26 and 27 are ever copied; moves are copied in random order, so
        // they are sorted first. The third use then finds nothing left.
        assertArrayEquals(new int[]{26, 27}, java.util.Arrays.stream(CopiedMoves.get(p)).sorted().toArray());
        assertEquals(1, stack.m_41613_(), "kept in creative");
        p.m_36157_(rika, InteractionHand.MAIN_HAND);
        assertEquals("\u00a77No new moves left to copy from this flesh.", Play.messages().get(Play.messages().size() - 1));
    }

    @Test
    void fleshCommandSetsClearsListsAndSuggests() {
        Play.fresh();
        assertEquals(List.of("No flesh assignments."), Game.console("tornerex flesh list"));
        assertEquals(List.of("Unknown entity type: minecraft:dragon"), Game.console("tornerex flesh set minecraft:dragon Shrine"));
        // Ember Veil maps to two add-ons, so the reply names the first one used and lists both for
        // a direct choice.
        assertEquals(List.of("Flesh: minecraft:zombie -> Ember Veil",
                "Ember Veil is provided by 2 addons; using emberhand. Name one directly to choose: emberhand, veilwork"),
                Game.console("tornerex flesh set minecraft:zombie Ember Veil"));
        assertEquals(List.of("Flesh assignments:", " - minecraft:zombie -> Ember Veil"), Game.console("tornerex flesh list"));
        List<String> denied = new ArrayList<>();
        // A source made with 0 gets the unknown-command reply, while the server's own source below
        // can use the command.
        Game.server().m_129892_().m_230957_(new CommandSourceStack(m -> denied.add(m.getString()), Game.server(), 0), "tornerex flesh list");
        assertTrue(denied.get(0).contains("Unknown or incomplete command"));
        var dispatcher = Game.server().m_129892_().m_82094_();
        CommandSourceStack op = Game.server().m_129893_();
        assertEquals(List.of("minecraft:zombie"), dispatcher.getCompletionSuggestions(dispatcher.parse("tornerex flesh set zom", op))
                .join().getList().stream().map(s -> s.getText()).toList());
        assertTrue(dispatcher.getCompletionSuggestions(dispatcher.parse("tornerex flesh set minecraft:zombie E", op))
                .join().getList().stream().anyMatch(s -> s.getText().equals("Ember Veil")));
        // The value is read back after this save step, which the "saved and loaded" check relies
        // on.
        Game.level().m_8895_().m_78151_();
        assertEquals("Ember Veil", FleshData.get(Game.server()).techniqueForEntity("minecraft:zombie"), "saved and loaded");
        assertEquals(List.of("Removed flesh assignment for minecraft:zombie"), Game.console("tornerex flesh clear minecraft:zombie"));
        // A second clear on the same entity reports that there is no assignment.
        assertEquals(List.of("No flesh assignment for minecraft:zombie"), Game.console("tornerex flesh clear minecraft:zombie"));
    }

    @Test
    void fleshTooltipNamesItsTechniqueAndHowToUseIt() {
        Play.fresh();
        // The tooltip has three lines: the name, the technique and the usage hint, each with its
        // own format codes.
        assertEquals(List.of("Flesh", "\u00a7cTechnique: \u00a7fShrine", "\u00a77Right-click a Rika to copy a move"),
                FleshItem.of("Shrine", new int[]{26}).m_41651_(Game.player(), TooltipFlag.f_256752_).stream().map(Component::getString).toList());
    }
}
