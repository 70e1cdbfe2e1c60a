package com.tornerex;

import cursedfate.entity.RikaEntity;
import cursedfate.network.CursedfateModVariables;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Rika / Cursed Partners kills drop technique flesh; right-click a Rika with a flesh to copy a move. */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FleshHandler {

    /** Innate move ids are below this value. */
    static final int FIRST_ADDON_ID = 113;

    /** Drop the victim's technique flesh, but only for Rika / Cursed Partners kills. Victims
     *  without copyable moves fall back to the entity-type mapping, then to boss fallbacks. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // Drops are decided on the server only; the client-side copy of the death event does
        // nothing.
        if (victim.m_9236_().m_5776_()) return;

        String tech = techniqueOf(victim);
        // Resolution order is the victim's own capability moves, then the entity-type mapping,
        // then the boss class-name fallback. The first non-empty result wins.
        int[] copyable = hasTechnique(tech) ? copyableMovesFor(victim, tech) : new int[0];

        // Mobs resolve their technique via the registered entity-type → technique mapping.
        MinecraftServer server = victim.m_20194_();
        if (copyable.length == 0 && server != null) {
            ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(victim.m_6095_());
            if (typeId != null) {
                String mapped = FleshData.get(server).techniqueForEntity(typeId.toString());
                if (mapped != null) {
                    int[] ids = AddonAbilityRegistry.movesFor(mapped);
                    // Registered addon moves take priority. Only when the registry has none does
                    // this use the moves recorded from players with that technique.
                    if (ids.length == 0) ids = FleshData.get(server).movesForTechnique(mapped);
                    // The mapped technique replaces tech only when it yields moves, so a mapping
                    // with no known moves falls through to the boss fallback.
                    if (ids.length > 0) {
                        tech = mapped;
                        copyable = ids;
                    }
                }
            }
        }

        if (copyable.length == 0) {
            // Bosses matched by class name drop fixed moves.
            int[] bossMoves = bossFallbackMoves(victim);
            if (bossMoves.length == 0) return;
            tech = bossFallbackTechnique(victim);
            copyable = bossMoves;
        }

        // Checked after all fallbacks so that a mapped or fallback technique is filtered too.
        if (!copyable(tech)) return; // e.g. Heavenly Restriction

        var src = event.getSource();
        Entity killer = src.m_7639_();
        Entity direct = src.m_7640_();
        // Either the attacker or the direct source counts.
        boolean byRika = killer instanceof RikaEntity || direct instanceof RikaEntity;
        // Killer is the attacker and direct is the immediate source, e.g. a projectile. A match on
        // either one counts.
        boolean byPartner = isPartnersPlayer(killer) || isPartnersPlayer(direct);

        if (byRika || byPartner) {
            // One flesh per technique; the copyable ids ride along in its tag.
            victim.m_19983_(FleshItem.of(tech, copyable));
        }
    }

    /** Players with the Cursed Partners technique: their kills yield flesh too. */
    private static boolean isPartnersPlayer(Entity e) {
        return e instanceof Player p && "Cursed Partners".equals(techniqueOf(p));
    }

    /**
     * Every 40 ticks, records the player's copyable technique moves in the world's flesh data
     * (skipped for techniques registered in AddonAbilityRegistry).
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Runs every 40 ticks, about every 2 seconds at 20 ticks per second, and only on the
        // server.
        if (player.m_9236_().m_5776_() || player.f_19797_ % 40 != 0) return;
        String tech = techniqueOf(player);
        if (!hasTechnique(tech) || !copyable(tech) || player.m_20194_() == null) return;
        // Registered techniques get their moves from AddonAbilityRegistry at drop time, so they
        // are not recorded here.
        if (AddonAbilityRegistry.isRegistered(tech)) return;
        int[] moves = copyableMovesFor(player, tech);
        if (moves.length > 0) FleshData.get(player.m_20194_()).learn(tech, moves);
    }

    /** Copyable ids for a technique: the source's innate copyable ids plus any addon-family
     *  moves declared for the technique. */
    private static int[] copyableMovesFor(Entity source, String technique) {
        int[] innate = innateCopyableMoves(source);
        int[] addon = AddonAbilityRegistry.movesFor(technique,
                innateAbilityNames(source));
        if (addon.length == 0) return innate; // no addon family with moves here
        // Innate ids come first and addon ids are appended, with duplicates kept. E.g. innate {3,
        // 5} and addon {113, 114} give {3, 5, 113, 114}.
        int[] all = Arrays.copyOf(innate, innate.length + addon.length);
        System.arraycopy(addon, 0, all, innate.length, addon.length);
        return all;
    }

    /** The source's six ability names. */
    private static List<String> innateAbilityNames(Entity source) {
        var cap = source.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        // Entities without the capability give an empty list, so the addon lookup sees no names.
        if (cap == null) return List.of();
        return List.of(orEmpty(cap.AbilityMenuDescribsion1), orEmpty(cap.AbilityMenuDescribsion2),
                orEmpty(cap.AbilityMenuDescribsion3), orEmpty(cap.AbilityMenuDescribsion4),
                orEmpty(cap.AbilityMenuDescribsion5), orEmpty(cap.AbilityMenuDescribsion6));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Fallback moves for boss entities, matched by class name. */
    private static int[] bossFallbackMoves(Entity victim) {
        // Matches a substring of the lowercased simple class name, with gojo tested first.
        // Locale.ROOT keeps the lowercasing independent of the system locale.
        String cls = victim.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        if (cls.contains("gojo")) return new int[]{1, 2, 3, 4};
        if (cls.contains("sukuna")) return new int[]{26, 27, 28, 29};
        return new int[0];
    }

    private static String bossFallbackTechnique(Entity victim) {
        // Must test names in the same order as bossFallbackMoves so technique and moves agree. It
        // returns "" only when there are no fallback moves, and onDeath returns before using that.
        String cls = victim.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        if (cls.contains("gojo")) return "LimitLess";
        if (cls.contains("sukuna")) return "Shrine";
        return "";
    }

    /** The ids in the source's six ability-menu slots, excluding id 7 and ids at or above
     *  {@link #FIRST_ADDON_ID}. */
    private static int[] innateCopyableMoves(Entity victim) {
        var cap = victim.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        if (cap == null) return new int[0];
        double[] slots = {cap.MenuAbilitySlotId1, cap.MenuAbilitySlotId2, cap.MenuAbilitySlotId3,
                cap.MenuAbilitySlotId4, cap.MenuAbilitySlotId5, cap.MenuAbilitySlotId6};
        int[] out = new int[slots.length];
        int n = 0;
        for (double d : slots) {
            // The cast truncates the stored double. Zero or negative means an empty slot. E.g.
            // slots {3, 7, 0, 120, 12, 5} give {3, 12, 5}.
            int id = (int) d;
            if (id > 0 && id != 7 && id < FIRST_ADDON_ID) out[n++] = id;
        }
        return Arrays.copyOf(out, n);
    }

    /** Right-click a Rika with a flesh: unlock a random uncollected move and consume it. */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof RikaEntity)) return;
        Player player = event.getEntity();
        ItemStack stack = player.m_21120_(event.getHand());
        if (!(stack.m_41720_() instanceof FleshItem)) return;

        // Cancelled on both sides and for both hands, so holding flesh never triggers Rika's own
        // interaction. The unlock itself runs once, on the server, for the main hand.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (player.m_9236_().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;

        // Uncopyable ids are filtered again here, so a stack whose tag holds such ids still never
        // offers them.
        int[] offered = copyableOf(FleshItem.movesOf(stack));
        // A negative result means nothing new could be unlocked, and the flesh is then kept.
        int learned = offered.length == 0 ? -1 : CopiedMoves.unlockRandom(player, offered);
        if (learned < 0) {
            player.m_5661_(Component.m_237113_("§7No new moves left to copy from this flesh."), true);
            return;
        }
        // Players in creative mode keep the flesh.
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        player.m_5661_(Component.m_237113_("§aCopied a move! §7(shift + Copy ability to manage)"), true);
    }

    /** Technique name from the player capability ("" when there is none). */
    private static String techniqueOf(Entity source) {
        var cap = source.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        // Technique may still be null; hasTechnique treats null as no technique.
        return cap == null ? "" : cap.Technique;
    }

    private static boolean hasTechnique(String t) {
        // A literal pair of quote characters, or "none" in any case, also counts as no technique.
        return t != null && !t.isEmpty() && !t.equals("\"\"") && !t.equalsIgnoreCase("none");
    }

    /** Techniques that never drop flesh and are never learned. */
    private static final Set<String> UNCOPYABLE_TECHNIQUES = Set.of(
            "Heavenly Restriction");

    /** Moves that are never offered from a flesh. */
    private static final Set<Integer> UNCOPYABLE_MOVES = Set.of(
            57, 58, 59,
            60, 61, 62);

    private static boolean copyable(String technique) {
        return !UNCOPYABLE_TECHNIQUES.contains(technique);
    }

    private static int[] copyableOf(int[] moves) {
        int[] out = new int[moves.length];
        int n = 0;
        for (int id : moves) if (!UNCOPYABLE_MOVES.contains(id)) out[n++] = id;
        return Arrays.copyOf(out, n);
    }
}
