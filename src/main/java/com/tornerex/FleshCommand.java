/*
 * Registers the admin command tree /tornerex flesh with set, clear and list branches, each of
 * which reads or changes the entity-to-technique assignments kept in the server's FleshData.
 * Entity id suggestions come from the entity type registry, and technique suggestions come from
 * knownTechniques, which merges AddonAbilityRegistry names with techniques already saved. Each
 * handler returns a count that Brigadier treats as the command result: 1 or 0 for set and clear,
 * and the number of listed entries for list.
 */
package com.tornerex;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FleshCommand {

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// The level-2 requirement sits on the root literal, so it gates all three subcommands at
		// once. The technique argument is greedy and therefore comes last, which lets multi-word
		// names such as Puppet Manipulation be typed without quotes.
		event.getDispatcher().register(Commands.m_82127_("tornerex")
				.requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("flesh")
						.then(Commands.m_82127_("set")
								.then(Commands.m_82129_("entity", ResourceLocationArgument.m_106984_())
										.suggests((ctx, b) -> SharedSuggestionProvider.m_82926_(ForgeRegistries.ENTITY_TYPES.getKeys(), b))
										.then(Commands.m_82129_("technique", StringArgumentType.greedyString())
												.suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(knownTechniques(ctx), b))
												.executes(FleshCommand::set))))
						.then(Commands.m_82127_("clear")
								.then(Commands.m_82129_("entity", ResourceLocationArgument.m_106984_())
										.suggests((ctx, b) -> SharedSuggestionProvider.m_82926_(ForgeRegistries.ENTITY_TYPES.getKeys(), b))
										.executes(FleshCommand::clear)))
						.then(Commands.m_82127_("list").executes(FleshCommand::list))));
	}

	/**
	 * A TreeSet both sorts and removes duplicates, so a technique named by the registry and also
	 * saved in FleshData is suggested once.
	 */
	private static Collection<String> knownTechniques(CommandContext<CommandSourceStack> ctx) {
		TreeSet<String> names = new TreeSet<>(AddonAbilityRegistry.techniques());
		names.addAll(AddonAbilityRegistry.addons());
		// Saved techniques are added only when the source has a server; otherwise only the
		// registry names are suggested.
		if (ctx.getSource().m_81377_() != null)
			names.addAll(FleshData.get(ctx.getSource().m_81377_()).knownTechniques());
		return names;
	}

	private static int set(CommandContext<CommandSourceStack> ctx) {
		ResourceLocation entity = ResourceLocationArgument.m_107011_(ctx, "entity");
		if (!ForgeRegistries.ENTITY_TYPES.containsKey(entity)) {
			ctx.getSource().m_81352_(Component.m_237113_("Unknown entity type: " + entity));
			return 0;
		}
		// Only the entity id is validated, and the trimmed technique text is stored as typed, so
		// any name is accepted.
		String technique = StringArgumentType.getString(ctx, "technique").trim();
		FleshData.get(ctx.getSource().m_81377_()).assign(entity.toString(), technique);
		List<String> rivals = AddonAbilityRegistry.addonsForTechnique(technique);
		ctx.getSource().m_288197_(() -> Component.m_237113_("§aFlesh: §f" + entity + " §7-> §f" + technique), true);
		// When more than one addon is listed for the technique, a second message reports the first
		// listed addon as the one in use and lists all of them.
		if (rivals.size() > 1)
			ctx.getSource().m_288197_(() -> Component.m_237113_("§e" + technique + " §7is provided by " + rivals.size()
					+ " addons; using §f" + rivals.get(0) + "§7. Name one directly to choose: §f"
					+ String.join("§7, §f", rivals)), false);
		return 1;
	}

	private static int clear(CommandContext<CommandSourceStack> ctx) {
		ResourceLocation entity = ResourceLocationArgument.m_107011_(ctx, "entity");
		// Clear does not check the entity registry, so an assignment for an id that is no longer
		// registered can still be removed; the result is 0 when nothing was stored.
		boolean removed = FleshData.get(ctx.getSource().m_81377_()).unassign(entity.toString());
		ctx.getSource().m_288197_(() -> Component.m_237113_(removed
				? "§aRemoved flesh assignment for " + entity
				: "§7No flesh assignment for " + entity), true);
		return removed ? 1 : 0;
	}

	private static int list(CommandContext<CommandSourceStack> ctx) {
		Map<String, String> map = FleshData.get(ctx.getSource().m_81377_()).assignments();
		if (map.isEmpty()) {
			ctx.getSource().m_288197_(() -> Component.m_237113_("§7No flesh assignments."), false);
			return 0;
		}
		ctx.getSource().m_288197_(() -> Component.m_237113_("§eFlesh assignments:"), false);
		map.forEach((ent, tech) -> ctx.getSource().m_288197_(
				() -> Component.m_237113_("§7 - §f" + ent + " §7-> §f" + tech), false));
		return map.size();
	}
}
