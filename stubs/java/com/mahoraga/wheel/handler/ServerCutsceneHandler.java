// Stand-in for the wheel mod's server cutscenes: the taming cutscene brings a wild Mahoraga to fight,
// and a wheel wearer's call summons Mahoraga as an ally or sends the one out away.
package com.mahoraga.wheel.handler;

import com.mahoraga.wheel.MahoragaWheelMod;
import com.mahoraga.wheel.entity.MahoragaEntity;
import com.mahoraga.wheel.item.MahoragaWheelItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerCutsceneHandler {

    public static void start(ServerPlayer player, boolean replay) {
        MahoragaEntity mahoraga = MahoragaWheelMod.MAHORAGA.get().m_20615_(player.m_9236_());
        mahoraga.m_6034_(player.m_20185_() + 4, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(mahoraga);
        player.m_5661_(Component.m_237113_("The wheel turns: Mahoraga descends"), true);
    }

    public static void toggleAllySummon(ServerPlayer player) {
        if (!MahoragaWheelItem.isWornAnywhere(player)) return;
        for (MahoragaEntity m : player.m_9236_().m_45976_(MahoragaEntity.class, player.m_20191_().m_82400_(100))) {
            if (player.m_20148_().equals(m.m_21805_()) && m.getSummonState() != 0) {
                m.setSummonState(3);
                m.setDismissTimer(40);
                return;
            }
        }
        MahoragaEntity ally = MahoragaWheelMod.MAHORAGA.get().m_20615_(player.m_9236_());
        ally.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        ally.m_21828_(player);
        ally.setSummonState(2);
        player.m_9236_().m_7967_(ally);
    }
}
