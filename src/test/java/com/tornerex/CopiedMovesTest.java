/*
 * Tests copied moves end to end: unlocking and binding them to bar slots, the copied-moves menu,
 * add-on catalogue lookups, casting an add-on move under its add-on's technique, icons, the client
 * slot table and what survives death. Several checks read raw id 113 after move 200 is bound. An
 * add-on move therefore sits in a slot under its raw id, while a slot table remembers which add-on
 * owns it. Most tests start from copier(), whose copy order decides the menu's cell order.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import cursedfate.client.gui.MainMenuScreen;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;

import standin.host.Game;

/** Copied moves: the menu, add-on slots, impersonation, icons and death. */
class CopiedMovesTest {

    /** A player who has copied move 3 and the add-on move 200, in that order. */
    private static ServerPlayer copier() {
        ServerPlayer p = Play.fresh();
        CopiedMoves.unlockRandom(p, new int[]{200});
        CopiedMoves.unlockRandom(p, new int[]{3});
        return p;
    }

    @Test
    void sneakCastingACopiedAbilityOpensTheMenuWhoseClicksBindASlot() {
        ServerPlayer p = copier();
        // This leaves 18 moves: 3 is already held, and 7 is not copyable, as copyable's table
        // below shows.
        for (int id = 1; id <= 18; id++) CopiedMoves.unlockRandom(p, new int[]{id});
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.CopyNumHeld = 1;
        v.CopyId = 3;
        p.m_20260_(true);
        Play.key("use_ability");
        var screen = (CopiedMovesScreen) Game.client().f_91080_;
        // The first cell is move 200, copied first, and (96 + 34, 150) binds it to slot 2 as raw
        // 113, with emberhand recorded on server and client.
        screen.m_6375_(80, 45, 0);
        screen.m_6375_(96 + 34, 150, 0);
        assertEquals(113, v.AbilityNum2);
        assertEquals(113, Play.clientVars().AbilityNum2);
        assertEquals("emberhand", AddonImpersonation.slotAddon(p, 2));
        assertEquals("emberhand", AddonSlotClient.addon(2));
        // The second cell is base move 3; binding it to slot 1 records no add-on.
        screen.m_6375_(80 + 34, 45, 0);
        screen.m_6375_(96, 150, 0);
        assertEquals(3, v.AbilityNum1);
        assertNull(AddonImpersonation.slotAddon(p, 1));
        // A page shows 16 moves, and the click at (340, 120) turns to the next one.
        assertEquals(16, moveIconsDrawn());
        screen.m_6375_(340, 120, 0);
        assertEquals(2, moveIconsDrawn(), "18 moves leave 2 for the second page");
    }

    /** Icons drawn in the menu's move grid, which sits above the pager at y 112. */
    private static long moveIconsDrawn() {
        return Game.frame().draws().stream().filter(d -> "blit".equals(d.kind()) && d.y() < 112).count();
    }

    @Test
    void onlyCopiedMovesBindAndOnlyCopyableMovesCount() {
        ServerPlayer p = copier();
        // Binding fails for a move never copied and for slot 15.
        assertFalse(CopiedMoves.assignToSlot(p, 1, 4), "not copied");
        assertFalse(CopiedMoves.assignToSlot(p, 15, 3), "no slot 15");
        // The expected flags pair with the ids at the same index: 0, 7, 113 and 205 are not
        // copyable, while 3, 112 and 204 are.
        boolean[] expected = {false, false, true, true, false, true, false};
        int[] ids = {0, 7, 3, 112, 113, 204, 205};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], CopiedMoves.copyable(ids[i]), "id " + ids[i]);
    }

    @Test
    void theCatalogueRegistersBothStandInAddonsAndAnswersLookups() {
        assertEquals(List.of("emberhand", "veilwork"), AddonAbilityRegistry.addonsForTechnique("Ember Veil"));
        assertEquals("Ember Veil", AddonAbilityRegistry.techniqueOfAddon("veilwork"));
        assertArrayEquals(new int[]{203, 204}, AddonAbilityRegistry.movesFor("veilwork"));
        // Asked for the technique, movesFor gives 200 to 202, not veilwork's 203 and 204.
        assertArrayEquals(new int[]{200, 201, 202}, AddonAbilityRegistry.movesFor("Ember Veil"));
        assertEquals("Veil Cut", AddonAbilityRegistry.byAddonAndRaw("veilwork", 116).name);
        assertEquals("emberhand:textures/screens/abilities.png", AddonAbilityRegistry.get(201).iconAtlas.toString());
    }

    @Test
    void addonForNamesPicksTheAddonWithMostMatchingNamesFirstOnTies() {
        assertEquals("veilwork", AddonAbilityRegistry.addonForNames("Ember Veil", List.of("\u00a7aVeil-Cut!", "Ash Step", "smoke mirror")));
        // Here each add-on matches one name, so the tie goes to emberhand, which is listed first.
        assertEquals("emberhand", AddonAbilityRegistry.addonForNames("Ember Veil", List.of("Veil Cut", "Ash Step")));
        // Blank or unmatched names, or a technique with no add-ons, give null.
        assertNull(AddonAbilityRegistry.addonForNames("Ember Veil", List.of("", "Nothing")));
        assertNull(AddonAbilityRegistry.addonForNames("Shrine", List.of("Veil Cut")));
    }

    /** The copied add-on move 200 bound to slot 1 and held, with a Full Rika out. */
    private static ServerPlayer impersonator() {
        ServerPlayer p = copier();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.Technique = "Cursed Partners";
        CopiedMoves.assignToSlot(p, 1, 200);
        // The fixture presses the summon key twice and waits 15 ticks to bring out a Full Rika
        // through the picker.
        Play.key("summon");
        Play.key("summon");
        Game.tick(15);
        v.holdability1 = true;
        v.AbilityNumHeld = 1;
        return p;
    }

    @Test
    void castingACopiedAddonMoveWithFullRikaRunsUnderTheAddonsTechnique() {
        ServerPlayer p = impersonator();
        // The log shows raw 113 cast under Ember Veil. The technique still reads Cursed Partners
        // on both sides afterwards, so the swap ends with the cast.
        String log = Play.printed(() -> Play.key("use_ability"));
        assertTrue(log.contains("casts ability 113 with technique Ember Veil"), log);
        assertEquals("Cursed Partners", Play.vars(p).Technique);
        assertEquals("Cursed Partners", Play.clientVars().Technique);
        // The swap is started by hand here: the server value changes, yet a sync made during it
        // still sends the real technique to the client.
        AddonImpersonation.begin(p, "emberhand", "Ember Veil");
        Play.vars(p).syncPlayerVariables(p);
        assertEquals("Ember Veil", Play.vars(p).Technique);
        assertEquals("Cursed Partners", Play.clientVars().Technique, "a sync during the swap sends the real technique");
        AddonImpersonation.end(p);
        assertEquals("Cursed Partners", Play.vars(p).Technique);
    }

    @Test
    void theLatchOutlivesRikaForSixtyTicksOnly() {
        ServerPlayer p = impersonator();
        Play.key("use_ability");
        // Once Rika is gone, casts keep the add-on technique through 60 ticks and lose it on the
        // 61st.
        RikaVariant.summonedRika(p).m_146870_();
        Game.tick(60);
        assertTrue(Play.printed(() -> Play.key("use_ability")).contains("with technique Ember Veil"));
        Game.tick(1);
        assertTrue(Play.printed(() -> Play.key("use_ability")).contains("with technique Cursed Partners"));
    }

    @Test
    void addonMovesOnTheBarShowTheirOwnIconInTheHudAndMenu() {
        ServerPlayer p = copier();
        CopiedMoves.unlockRandom(p, new int[]{204});
        CopiedMoves.assignToSlot(p, 1, 200);
        CopiedMoves.assignToSlot(p, 9, 204);
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        // Under both HUD types, slot 1's add-on icon comes from emberhand's atlas at u = 113 * 14,
        // one 14-pixel cell per raw id; the next blit uses the base atlas.
        for (int hud : new int[]{2, 3}) {
            v.HudType = hud;
            v.syncPlayerVariables(p);
            List<GuiGraphics.Draw> blits = Game.frame().draws().stream().filter(d -> "blit".equals(d.kind())).toList();
            assertEquals("emberhand:textures/screens/abilities.png", blits.get(0).texture().toString());
            assertEquals(113 * 14, blits.get(0).u());
            assertEquals("cursedfate:textures/screens/abilities.png", blits.get(1).texture().toString());
            assertTrue(blits.stream().noneMatch(GuiGraphics.Draw::missing));
        }
        // With PresetSwich on, the menu's ninth blit is slot 9, which the menu shows as bar 2 slot
        // 2. It is drawn from veilwork's atlas at raw 117.
        v.PresetSwich = true;
        v.syncPlayerVariables(p);
        Game.client().m_91152_(new MainMenuScreen());
        List<GuiGraphics.Draw> menu = Game.frame().draws().stream().filter(d -> "blit".equals(d.kind())).toList();
        assertEquals(117 * 14, menu.get(8).u(), "bar 2 slot 2 in the menu");
        assertEquals("veilwork:textures/screens/abilities.png", menu.get(8).texture().toString());
        // 2100 is 150 cells of 14 pixels.
        assertEquals(2100, AbilityAtlas.baseWidth());
    }

    @Test
    void slotTableDecodingSkipsBadPairs() {
        // Each comma-separated pair splits at its first colon. "x" is not a number, an empty slot
        // and "7" without a colon are skipped, and "9:a:b" keeps "a:b" as the add-on.
        AddonSlotClient.accept("2:emberhand,x:veilwork,:veilwork,7,9:a:b");
        assertEquals("emberhand", AddonSlotClient.addon(2));
        assertEquals("a:b", AddonSlotClient.addon(9));
        assertNull(AddonSlotClient.addon(7));
        // An empty table clears what was accepted before.
        AddonSlotClient.accept("");
        assertNull(AddonSlotClient.addon(2));
    }

    @Test
    void deathCarriesTornerexDataOverAndTheRuleWipesCopiedMoves() {
        // The same setup runs once with the clear rule off and once with it on.
        for (boolean clear : new boolean[]{false, true}) {
            ServerPlayer p = copier();
            CopiedMoves.assignToSlot(p, 1, 3);
            CopiedMoves.assignToSlot(p, 2, 200);
            // Only the Tornerex key survives the respawn; the other mod's key does not.
            p.getPersistentData().m_128405_("TornerexDomainAmpArmed", 1);
            p.getPersistentData().m_128405_("OtherMod", 1);
            Play.rule("tornerexClearCopiedMovesOnDeath", clear);
            Game.tick(1);
            ServerPlayer fresh = Game.respawn();
            assertTrue(fresh.getPersistentData().m_128441_("TornerexDomainAmpArmed"));
            assertFalse(fresh.getPersistentData().m_128441_("OtherMod"));
            assertEquals(clear ? 0 : 2, CopiedMoves.get(fresh).length);
            assertEquals(clear ? 0 : 113, Play.vars(fresh).AbilityNum2);
            assertEquals(clear ? 0 : 113, Play.clientVars().AbilityNum2);
            assertEquals(clear ? null : "emberhand", AddonImpersonation.slotAddon(fresh, 2));
            // The client player's view follows the server's copied moves after the respawn.
            assertEquals(!clear, CopiedMoves.hasCopiedAddon(Game.client().f_91074_, "emberhand"));
        }
    }
}
