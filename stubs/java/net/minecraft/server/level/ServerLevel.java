// Stand-in for Minecraft's ServerLevel: the server's overworld, its entities by UUID and its saved data.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public GameRules m_46469_() {
        return server.m_129900_();
    }

    /** getEntity */
    public Entity m_8791_(UUID id) {
        for (Entity e : m_8583_()) {
            if (e.m_20148_().equals(id)) return e;
        }
        return null;
    }

    /** sendParticles: shown to the players as the client's particles. */
    public int m_8767_(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Ignores the spread dx, dy, dz and the speed, adding all count particles at the exact
        // point with no motion, and returns count; Minecraft sends one packet to each nearby
        // player and returns how many players got it.
        for (int i = 0; i < count; i++) m_7106_(options, x, y, z, 0, 0, 0);
        return count;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}
