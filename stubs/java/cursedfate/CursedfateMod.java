// Stand-in for the cursedfate mod's main class (mod id cursedfate): registers its items, entities
// and effects on its mod bus, and its key message on its network channel.
package cursedfate;

import java.util.Optional;

import cursedfate.init.CursedfateModEntities;
import cursedfate.init.CursedfateModItems;
import cursedfate.init.CursedfateModMobEffects;
import cursedfate.network.KeyPressedMessage;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("cursedfate")
public class CursedfateMod {

    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("cursedfate", "cursedfate"), () -> "1", "1"::equals, "1"::equals);

    public CursedfateMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        CursedfateModItems.REGISTRY.register(bus);
        CursedfateModEntities.REGISTRY.register(bus);
        CursedfateModMobEffects.REGISTRY.register(bus);
        PACKET_HANDLER.registerMessage(0, KeyPressedMessage.class, KeyPressedMessage::encode, KeyPressedMessage::decode,
                KeyPressedMessage::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
