/*
 * Checks what loading the mod registers with the game: its seven tornerex rules, the
 * tornerex:flesh item, and a network message that only the client side acts on.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.registries.ForgeRegistries;

class ModLoadTest {

    @Test
    void hostLoadsTheModWithItsRulesItemAndChannel() {
        Play.fresh();
        // Seven matches the seven rules that Play.fresh resets to their defaults.
        assertEquals(7, GameRules.types().keySet().stream().filter(k -> k.m_46328_().startsWith("tornerex")).count());
        assertEquals(16, ForgeRegistries.ITEMS.getValue(new ResourceLocation("tornerex", "flesh")).m_41459_());
        // Registered to the client only: going to the server it is dropped; to the client it arrives.
        TornerexNetwork.CHANNEL.sendToServer(new RikaSelectionMessage(true, 2));
        assertFalse(RikaClientSelection.selecting);
        TornerexNetwork.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(standin.host.Game::player),
                new RikaSelectionMessage(true, 2));
        assertTrue(RikaClientSelection.selecting);
        assertEquals(2, RikaClientSelection.choice);
        // RikaClientSelection holds static state seen by every later test, so it is put back here.
        RikaClientSelection.set(false, 0);
    }
}
