// Stand-in for the cursedfate mod's items: the Death Painting accessory.
package cursedfate.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CursedfateModItems {

    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "cursedfate");
    public static final RegistryObject<Item> DEATH_PAINTING =
            REGISTRY.register("death_painting", () -> new Item(new Item.Properties().m_41487_(1)));
}
