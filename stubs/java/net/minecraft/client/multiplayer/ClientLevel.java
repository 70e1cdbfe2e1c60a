// Stand-in for Minecraft's ClientLevel: the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    private final GameRules gameRules = new GameRules();

    public ClientLevel() {
        super(true);
    }

    @Override
    public GameRules m_46469_() {
        return gameRules;
    }
}
