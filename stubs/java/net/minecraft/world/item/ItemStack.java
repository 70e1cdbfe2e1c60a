// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {

    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.f_41852_ : item.m_5456_();
        this.count = count;
    }

    /** of: loads a stack saved with save(). */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128441_("tag")) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Stores the count as an int; Minecraft stores it as a byte.
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** shrink */
    public void m_41774_(int amount) {
        count -= amount;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * Copies an empty stack too, where Minecraft's copy returns the shared empty stack.
     */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** getTooltipLines: the item's name, then the lines the item adds. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Takes only the description key, not a custom name from the tag; Minecraft's tooltip also
        // adds lines such as enchantments.
        lines.add(Component.m_237115_(m_41720_().m_5524_()));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }
}
