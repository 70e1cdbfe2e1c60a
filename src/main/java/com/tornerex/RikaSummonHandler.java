package com.tornerex;

import cursedfate.entity.RikaEntity;
import cursedfate.init.CursedfateModEntities;
import cursedfate.init.CursedfateModMobEffects;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.AbilityCooldownSetProcedure;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * The Rika summon flow.
 *
 * Flow:
 *  1. Press the summon key            -> open the variant selection window, or cycle the choice.
 *  2. Selection timer runs out        -> summon the chosen Rika.
 *
 * The selection state is kept in the player's persistent data; RikaSelectionMessage relays
 * open/close/choice to the client.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RikaSummonHandler {

	private static final String SELECTING_KEY = "TornerexRikaSelecting";
	private static final String CHOICE_KEY = "TornerexRikaChoice";
	private static final String TIMER_KEY = "TornerexRikaSelectTimer";
	/**
	 * Each press restarts this countdown, so the summon fires 15 ticks after the last press, not
	 * the first.
	 */
	private static final int SELECT_WINDOW = 15; // ticks the picker stays open per press
	/**
	 * Reach of the nearby scan in hasLiveRika. An owned Rika beyond it counts as not live, and the
	 * stored pointer is then cleared.
	 */
	private static final double RIKA_SEARCH = 64.0;

	/** A living summoned Rika for this player — the stored one or an owned one nearby. */
	public static boolean hasLiveRika(Entity player) {
		if (!(player instanceof Player p)) return false;
		Entity recorded = RikaVariant.summonedRika(p);
		// The stored pointer is tried first. The scan only runs when it is missing, unresolved or
		// not a live RikaEntity.
		if (recorded instanceof RikaEntity rika && rika.m_6084_()) return true;
		for (Entity e : p.m_9236_().m_45933_(p, p.m_20191_().m_82400_(RIKA_SEARCH))) {
			if (e instanceof RikaEntity rika && rika.m_6084_() && belongsTo(rika, p)) return true;
		}
		// Nothing live in reach — clear any stored pointer so a gone Rika can't block the slot.
		clearStaleRika(p);
		return false;
	}

	/**
	 * Either record is enough. Tamed variants match the first test, while GIANT is never tamed and
	 * only carries the NBT tag set in summonRika.
	 */
	private static boolean belongsTo(RikaEntity rika, Player p) {
		// The anchor is the tamed owner UUID, our NBT owner tag as a backup.
		return p.m_20148_().equals(rika.m_21805_())
				|| p.m_20149_().equals(rika.getPersistentData().m_128461_(RikaVariant.OWNER_KEY));
	}

	/** Forget a server-side stored-but-dead/unreachable Rika so the slot is never blocked. */
	private static void clearStaleRika(Player p) {
		// Only the server side edits and syncs the pointer. Calls on a client are no-ops.
		if (p.m_9236_().m_5776_()) return;
		p.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			// Sync only when something changes, so repeated checks with no Rika out send nothing.
			if (cap.RikaUUID != null && !cap.RikaUUID.isEmpty()) {
				cap.RikaUUID = "";
				cap.syncPlayerVariables(p);
			}
		});
	}

	/** Called for every summon-key press. */
	public static void onSummonPressed(Entity entity) {
		if (!(entity instanceof Player player)) return;
		if (player.m_9236_().m_5776_()) return; // server owns the state

		boolean selecting = player.getPersistentData().m_128471_(SELECTING_KEY);
		int choice;
		if (!selecting) {
			// Press 1: open the picker on Partial.
			choice = RikaVariant.PARTIAL;
			player.getPersistentData().m_128379_(SELECTING_KEY, true);
		} else {
			// Later presses: cycle.
			choice = (player.getPersistentData().m_128451_(CHOICE_KEY) + 1) % RikaVariant.COUNT;
		}
		player.getPersistentData().m_128405_(CHOICE_KEY, choice);
		// Every press restarts the window, so cycling through all three variants keeps the picker
		// open.
		player.getPersistentData().m_128405_(TIMER_KEY, SELECT_WINDOW);
		sendSelection(player, true, choice);
	}

	private static void sendSelection(Player player, boolean open, int variant) {
		if (player instanceof ServerPlayer sp) {
			TornerexNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
					new RikaSelectionMessage(open, variant));
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Count down in the END phase only, so the timer drops once per tick rather than twice.
		if (event.phase != TickEvent.Phase.END) return;
		Player player = event.player;
		if (player == null || player.m_9236_().m_5776_()) return;
		if (!player.getPersistentData().m_128471_(SELECTING_KEY)) return;

		// Example: a press stores 15, the next tick stores 14, and on the 15th tick the value
		// reaches 0 and the summon fires.
		int timer = player.getPersistentData().m_128451_(TIMER_KEY) - 1;
		if (timer > 0) {
			player.getPersistentData().m_128405_(TIMER_KEY, timer);
			return;
		}

		// Window elapsed -> close the picker and commit the summon.
		player.getPersistentData().m_128379_(SELECTING_KEY, false);
		int choice = player.getPersistentData().m_128451_(CHOICE_KEY);
		sendSelection(player, false, choice);
		summonRika(player, choice);
	}

	private static void summonRika(Player player, int variant) {
		if (!(player.m_9236_() instanceof ServerLevel sl)) return;

		// Spawn 3 blocks to the player's side (look vector turned in the horizontal plane).
		Vec3 look = player.m_20154_();
		// Swapping the two horizontal look components and negating one gives an offset
		// perpendicular to the view, 3 blocks out.
		BlockPos pos = BlockPos.m_274561_(
				player.m_20185_() + look.f_82481_ * 3.0,
				player.m_20186_(),
				player.m_20189_() - look.f_82479_ * 3.0);

		RikaEntity rika = CursedfateModEntities.RIKA.get().m_262455_(
				sl, null, null, pos, MobSpawnType.MOB_SUMMONED, false, false);
		// If creation fails, the summon stops here, before any pointer, cooldown or message is
		// set.
		if (rika == null) return;
		// Random facing.
		rika.m_146922_(sl.m_213780_().m_188501_() * 360f);

		// Set the variant BEFORE stats read it.
		rika.m_20088_().m_135381_(RikaVariantData.VARIANT, variant);

		// Apply the variant's stats and spawn at full health.
		AttributeInstance maxHp = rika.m_21051_(Attributes.f_22276_);
		if (maxHp != null) {
			double maxHealth = RikaDamageScalingHandler.scaledMaxHealth(sl, variant);
			maxHp.m_22100_(maxHealth);
			rika.m_21153_((float) maxHealth);
		}
		AttributeInstance atk = rika.m_21051_(Attributes.f_22281_);
		if (atk != null) atk.m_22100_(RikaVariant.attackDamage(variant));

		// PARTIAL: try to grapple a target right away.
		if (variant == RikaVariant.PARTIAL) RikaGrappleHandler.tryGrapple(player, rika);

		// GIANT is not tamed: it is tagged with its owner and given its own goals that
		// attack everything except its owner and other Rikas.
		if (variant == RikaVariant.GIANT) {
			// onRikaDeath and belongsTo fall back to this owner string, because an untamed GIANT
			// has no tamed owner to resolve.
			rika.getPersistentData().m_128359_(RikaVariant.OWNER_KEY, player.m_20149_());
			rika.m_21530_(); rika.m_6210_(); // persist; refresh dimensions
			setBase(rika, Attributes.f_22277_, 48);   // follow range
			setBase(rika, Attributes.f_22279_, 0.6);  // movement speed
			// The target filter excludes only other RikaEntity and this owner UUID, so other
			// players and their pets are valid targets.
			addGiantGoals(rika, player.m_20149_());
		} else {
			rika.m_21828_(player); // tame to the player
		}
		rika.setAnimation("summon");
		player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			// The pointer is stored for every variant, GIANT included, so summonedRika can resolve
			// it later.
			cap.RikaUUID = rika.m_20149_();
			cap.syncPlayerVariables(player);
		});
		// The Rika is added to the level only after its variant, stats, owner and goals are all
		// set.
		sl.m_7967_(rika);
		sl.m_5594_(null, pos, SoundEvents.f_215778_, SoundSource.PLAYERS, 1.0f, 2.0f);
		AbilityCooldownSetProcedure.execute(sl, player, 2.0);
		player.m_5661_(Component.m_237113_("§dRika summoned: " + RikaVariant.displayName(variant)), true);
	}

	/** Set an attribute's base value if the entity has that attribute. */
	private static void setBase(RikaEntity rika, Attribute attr, double value) {
		AttributeInstance inst = rika.m_21051_(attr);
		if (inst != null) inst.m_22100_(value);
	}

	// Reflected because Mob's goal and target selectors aren't publicly accessible.
	private static void addGiantGoals(RikaEntity rika, String ownerUuid) {
		try {
			Field gs = Mob.class.getDeclaredField("f_21345_");
			gs.setAccessible(true);
			GoalSelector goals = (GoalSelector) gs.get(rika);
			goals.m_25352_(6, new WaterAvoidingRandomStrollGoal(rika, 1.0));
			Field ts = Mob.class.getDeclaredField("f_21346_");
			ts.setAccessible(true);
			GoalSelector targets = (GoalSelector) ts.get(rika);
			// Attack any living entity except other Rika and its owner.
			targets.m_25352_(2, new NearestAttackableTargetGoal<>(rika, LivingEntity.class, 10, false, false,
					e -> !(e instanceof RikaEntity) && !e.m_20149_().equals(ownerUuid)));
		} catch (ReflectiveOperationException e) {
			TornerexMod.LOGGER.warn("[Tornerex] Could not add Giant Rika goals: {}", e.toString());
		}
	}

	/** When a Rika dies, apply the variant's cooldown to its owner. */
	@SubscribeEvent
	public static void onRikaDeath(LivingDeathEvent event) {
		LivingEntity dying = event.getEntity();
		// Events for client-side entities are ignored, so the cooldown is applied only on the
		// server.
		if (!(dying instanceof RikaEntity rika) || rika.m_9236_().m_5776_()) return;
		int variant = RikaVariant.of(rika);
		LivingEntity owner = rika.m_269323_(); // tamed owner
		if (owner == null) {
			// Untamed (Giant) or unresolved owner — fall back to our NBT owner tag.
			String tag = rika.getPersistentData().m_128461_(RikaVariant.OWNER_KEY);
			if (!tag.isEmpty()) {
				try {
					// A malformed tag makes UUID.fromString throw, which is ignored. The owner
					// then stays null and no cooldown is applied.
					Entity byTag = ((ServerLevel) rika.m_9236_()).m_8791_(UUID.fromString(tag));
					if (byTag instanceof Player p) { owner = p; clearStaleRika(p); }
				} catch (IllegalArgumentException ignored) { }
			}
		}
		// With no registered cooldown effect, the death passes silently. Example: a GIANT death
		// gives 480 ticks, a PARTIAL death 120.
		if (owner != null && CursedfateModMobEffects.RIKA_COOLDOWN.isPresent()) {
			owner.m_7292_(new MobEffectInstance(
					CursedfateModMobEffects.RIKA_COOLDOWN.get(), RikaVariant.cooldownTicks(variant), 1, false, false));
		}
	}
}
