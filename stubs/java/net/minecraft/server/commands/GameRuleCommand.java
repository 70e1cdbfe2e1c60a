// Stand-in for Minecraft's /gamerule: "gamerule <rule>" tells a rule's value, "gamerule <rule> <value>"
// sets it.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;

public class GameRuleCommand {

    /** register */
    public static void m_137744_(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("gamerule").requires(s -> s.m_6761_(2));
        for (GameRules.Key<?> key : GameRules.types().keySet()) {
            // Every value is one word parsed by the rule; Minecraft gives each rule type its own
            // argument type.
            root.then(Commands.m_82127_(key.m_46328_())
                    .executes(ctx -> query(ctx, key))
                    .then(Commands.m_82129_("value", StringArgumentType.word()).executes(ctx -> set(ctx, key))));
        }
        dispatcher.register(root);
    }

    private static GameRules.Value<?> rule(CommandContext<CommandSourceStack> ctx, GameRules.Key<?> key) {
        return ctx.getSource().m_81377_().m_129900_().m_46170_((GameRules.Key) key);
    }

    private static int query(CommandContext<CommandSourceStack> ctx, GameRules.Key<?> key) {
        String value = rule(ctx, key).m_5831_();
        ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + key.m_46328_() + " is currently set to: " + value), false);
        // Minecraft returns the rule's command result, such as an integer rule's value, not 1.
        return 1;
    }

    private static int set(CommandContext<CommandSourceStack> ctx, GameRules.Key<?> key) throws CommandSyntaxException {
        GameRules.Value<?> rule = rule(ctx, key);
        try {
            rule.m_7377_(StringArgumentType.getString(ctx, "value"));
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException(e.getMessage());
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + key.m_46328_() + " is now set to: " + rule.m_5831_()), true);
        return 1;
    }
}
