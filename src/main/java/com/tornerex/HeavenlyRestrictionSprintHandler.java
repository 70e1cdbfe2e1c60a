package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Heavenly Restriction at 100 output: the user gradually builds speed while sprinting,
 * can run on water once fully built, and loses the bonus quickly after dropping the sprint.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HeavenlyRestrictionSprintHandler {

    private static final String TECHNIQUE = "Heavenly Restriction";
    private static final double MAX_OUTPUT = 100.0;

    /** Sprint speed modifier, separate from the grade's sprint bonus. */
    private static final UUID SPRINT_SPEED_ID = UUID.fromString("6f3a1c2e-0004-4a5b-8c1d-000000000004");

    /** Ticks of sustained sprint to reach full build. */
    private static final int RAMP_TICKS = 16;
    /** Sprint speed multiplier bonus at full build. */
    private static final double PEAK_BONUS = 1.6;
    /**
     * Only ramp 16 reaches this value; 15/16 = 0.9375.
     */
    private static final double FULL_TILT = 0.999;

    /** Sprint-build ticks per player, one map per side; decays twice as fast as it builds. */
    private static final Map<UUID, Integer> RAMP = new ConcurrentHashMap<>(), CLIENT_RAMP = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // The ramp runs on both sides so water running works on each. Attribute changes happen
        // only on the server.
        boolean server = !player.m_9236_().m_5776_();
        Map<UUID, Integer> ramps = server ? RAMP : CLIENT_RAMP;

        int ramp = ramps.getOrDefault(player.m_20148_(), 0);
        if (qualifies(player)) {
            ramp = Math.min(RAMP_TICKS, ramp + 1);
        } else {
            // From full build it takes 16 ticks to build and 8 ticks to decay.
            ramp = Math.max(0, ramp - 2); // the drop is twice as fast
        }
        if (ramp <= 0) {
            ramps.remove(player.m_20148_());
            if (server) clear(player); // sprint dropped → back to normal speed
            return;
        }
        ramps.put(player.m_20148_(), ramp);

        // E.g. ramp 8 gives tilt 0.5 and a bonus of 0.8.
        double tilt = ramp / (double) RAMP_TICKS;
        if (server) setSpeed(player, PEAK_BONUS * tilt);

        // Running on water only at full build.
        if (tilt >= FULL_TILT) runOnWater(player);
    }

    private static boolean qualifies(Player player) {
        if (!player.m_20142_()) return false;
        var vars = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        return vars != null && TECHNIQUE.equals(vars.Technique) && vars.Output >= MAX_OUTPUT;
    }

    // ---- water running: find the surface, lift onto it, cancel the fall ----

    private static void runOnWater(Player player) {
        if (player.m_6144_()) return; // sneaking = sink
        BlockPos feet = BlockPos.m_274561_(player.m_20185_(), player.m_20186_() + 0.1, player.m_20189_());
        BlockPos under = BlockPos.m_274561_(player.m_20185_(), player.m_20186_() - 0.1, player.m_20189_());
        BlockPos surface = null;
        // Surface is the top water block at or just below the feet. More water above it means the
        // player is submerged, so no lift happens.
        if (isWater(player, feet) && !isWater(player, feet.m_7494_())) surface = feet;
        else if (isWater(player, under) && !isWater(player, under.m_7494_())) surface = under;
        if (surface == null) return;

        double top = surface.m_123342_() + 1; // stand on the water surface, not in it
        // Only ever lifts, never pulls the player down.
        if (player.m_20186_() < top) player.m_6034_(player.m_20185_(), top, player.m_20189_());
        Vec3 m = player.m_20184_();
        if (m.f_82480_ < 0) player.m_20334_(m.f_82479_, 0, m.f_82481_); // cancel downward motion
        player.m_6853_(true);
        // Resets fall distance so that running on water never builds fall damage.
        player.m_183634_();
    }

    private static boolean isWater(Player player, BlockPos pos) {
        return player.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_);
    }

    // ---- speed attribute ----

    private static void setSpeed(Player player, double bonus) {
        AttributeInstance inst = player.m_21051_(Attributes.f_22279_);
        if (inst == null) return;
        AttributeModifier existing = inst.m_22111_(SPRINT_SPEED_ID);
        if (existing != null) {
            // Ramp steps change the bonus by 0.1 per tick, more than this tolerance, so every step
            // is applied.
            if (Math.abs(existing.m_22218_() - bonus) < 0.01) return;
            inst.m_22120_(SPRINT_SPEED_ID);
        }
        inst.m_22118_(new AttributeModifier(SPRINT_SPEED_ID, "Tornerex heavenly sprint",
                bonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void clear(Player player) {
        AttributeInstance inst = player.m_21051_(Attributes.f_22279_);
        if (inst != null && inst.m_22111_(SPRINT_SPEED_ID) != null) inst.m_22120_(SPRINT_SPEED_ID);
    }
}
