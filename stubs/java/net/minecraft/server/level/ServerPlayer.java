// Stand-in for Minecraft's ServerPlayer: a player on the server; its messages go to the client that
// plays it.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, UUID id) {
        super(level, id);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Player client = Minecraft.m_91087_().f_91074_;
        if (client != null && client.m_20148_().equals(m_20148_())) client.m_5661_(message, actionBar);
    }
}
