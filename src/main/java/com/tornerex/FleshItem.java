package com.tornerex;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A piece of flesh carrying one technique's move ids; right-click a Rika with it to copy a move. */
public class FleshItem extends Item {

    private static final String TECH_TAG = "Technique";
    private static final String MOVES_TAG = "Moves";

    public FleshItem(Properties properties) {
        super(properties);
    }

    /**
     * The stack to drop for a dead source: one flesh item for every technique, tagged with
     * the technique name and the copyable ids.
     */
    public static ItemStack of(String technique, int[] copyableMoves) {
        ItemStack stack = new ItemStack(TornerexItems.FLESH.get());
        // A null technique is stored as "", and the tooltip then omits the technique line.
        stack.m_41784_().m_128359_(TECH_TAG, technique == null ? "" : technique);
        // Ids are stored as given. Uncopyable ids are only filtered out when the flesh is used on
        // a Rika.
        stack.m_41784_().m_128385_(MOVES_TAG, copyableMoves);
        return stack;
    }

    /** The technique this flesh belongs to ("" for an untagged stack). */
    public static String techniqueOf(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128461_(TECH_TAG) : "";
    }

    /** The move ids this flesh carries (empty for an untagged stack). */
    public static int[] movesOf(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128465_(MOVES_TAG) : new int[0];
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        String technique = techniqueOf(stack);
        // Untagged stacks show only the usage hint.
        if (!technique.isEmpty()) lines.add(Component.m_237113_("§cTechnique: §f" + technique));
        lines.add(Component.m_237113_("§7Right-click a Rika to copy a move"));
    }
}
