/*
 * Tests the client side: when add-on ability textures get reloaded as the technique changes, and
 * when the Soul Shrine painting menu opens and which moves it lets a player bind. Each test sets
 * capability variables on a fresh player, syncs them, then drives ticks, key presses and clicks
 * through the Game host.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import cursedfate.client.gui.MainMenuScreen;
import cursedfate.init.CursedfateModItems;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

import standin.host.Game;

/** Add-on textures and the Soul Shrine painting menu. */
class ClientTest {

    @Test
    void overriddenTexturesReloadOnceTheTechniqueIsABaseOneOrNone() {
        ServerPlayer p = Play.fresh();
        TextureManager textures = Game.client().m_91097_();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.Technique = "Ember Veil";
        v.syncPlayerVariables(p);
        // The texture object is kept so an identity check shows whether a reload replaced it; an
        // add-on technique leaves it in place.
        var before = textures.m_118506_(AbilityAtlas.BASE);
        Game.tick(20);
        assertSame(before, textures.m_118506_(AbilityAtlas.BASE));
        v.Technique = "Shrine";
        v.syncPlayerVariables(p);
        Game.tick(20);
        // After a switch to Shrine, the next 20 ticks swap in a new texture, and it must not be
        // the missing one.
        assertNotSame(before, textures.m_118506_(AbilityAtlas.BASE));
        assertFalse(textures.m_118506_(AbilityAtlas.BASE) == TextureManager.MISSING);
        assertTrue(AddonTextureGuard.allows(p, "Shrine"));
        assertFalse(AddonTextureGuard.allows(p, "LimitLess"));
        // The guard refuses LimitLess for this player but allows it for a zombie.
        assertTrue(AddonTextureGuard.allows(Play.spawn(EntityType.f_20501_, 0, 64, 0), "LimitLess"));
    }

    @Test
    void sneakingMenuKeyOpensThePaintingForAnEligiblePlayerAndItsBindsAreGated() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.Technique = "Soul Shrine";
        v.BlessedByTheSparks = true;
        v.InnateMastery = 40;
        v.syncPlayerVariables(p);
        p.m_20260_(true);
        // Without a Death Painting worn, the key gives the stock menu even to an eligible player.
        Play.key("menu");
        assertTrue(Game.client().f_91080_ instanceof MainMenuScreen, "no Death Painting worn");
        v.CursedAccessories = new ItemStack(CursedfateModItems.DEATH_PAINTING.get());
        Play.key("menu");
        PaintingMenuScreen painting = (PaintingMenuScreen) Game.client().f_91080_;
        assertTrue(Game.frame().draws().stream().anyMatch(d -> "45".equals(d.text())), "locked move shows its mastery");
        // The grid steps 34 pixels from x 77, so this picks the fourth cell, the locked one; (94,
        // 108) then binds into slot 1.
        painting.m_6375_(77 + 3 * 34, 44, 0);
        painting.m_6375_(94, 108, 0);
        assertEquals(0, v.AbilityNum1, "locked move not selected");
        painting.m_6375_(77, 44, 0);
        painting.m_6375_(94, 108, 0);
        assertEquals(87, v.AbilityNum1);
        // A bind sent straight over the network is refused too, since mastery 40 is too low for
        // move 90.
        TornerexNetwork.CHANNEL.sendToServer(new AssignPaintingMoveMessage(2, 90));
        assertEquals(0, v.AbilityNum2, "mastery 40 is under 45");
        p.m_20260_(false);
        Play.key("menu");
        assertTrue(Game.client().f_91080_ instanceof MainMenuScreen);
    }
}
