/*
 * Checks MahoragaWheelBridge against the wheel mod's classes: the first invoke starts the taming
 * fight, and after the win, with a helmet on, invoke lends the wheel and summons an ally, then a
 * further invoke dismisses it. mahoraga() picks the last Mahoraga in the level's entity list.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mahoraga.wheel.entity.MahoragaEntity;

import cursedfate.init.CursedfateModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import standin.host.Game;

class WheelTest {

    private static MahoragaEntity mahoraga() {
        // reduce keeps the last match in list order; orElseThrow fails the test when there is
        // none.
        return Game.level().m_8583_().stream().filter(e -> e instanceof MahoragaEntity).map(e -> (MahoragaEntity) e)
                .reduce((a, b) -> b).orElseThrow();
    }

    @Test
    void invokeStartsTheCutsceneThenTogglesTheAllyWithALentWheel() {
        ServerPlayer p = Play.fresh();
        assertTrue(MahoragaWheelBridge.invoke(p));
        MahoragaEntity wild = mahoraga();
        // State 0 marks the wild Mahoraga brought by the cutscene.
        assertEquals(0, wild.getSummonState());
        wild.m_6469_(p.m_269291_().m_269075_(p), 1000);
        assertTrue(MahoragaWheelBridge.tamed(p));
        Game.tick(20);
        // The helmet is on before the second invoke, so the test can see that the head slot holds
        // it again after the wheel is lent.
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(CursedfateModItems.DEATH_PAINTING.get()));
        assertTrue(MahoragaWheelBridge.invoke(p));
        MahoragaEntity ally = mahoraga();
        assertEquals(p.m_20148_(), ally.m_21805_());
        assertEquals(CursedfateModItems.DEATH_PAINTING.get(), p.m_6844_(EquipmentSlot.HEAD).m_41720_(), "helmet back on");
        // 60 ticks is longer than the wheel mod's 40-tick dismiss timer, so the ally would already
        // be gone if the loan had ended.
        Game.tick(60);
        assertTrue(ally.m_6084_(), "kept summoned while the loan lasts");
        assertTrue(MahoragaWheelBridge.invoke(p));
        Game.tick(60);
        assertFalse(ally.m_6084_(), "dismissed once the loan is withdrawn");
    }
}
