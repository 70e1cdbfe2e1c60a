// Stand-in for the cursedfate mod's key messages: the client tells the server which of its keys was
// pressed ("menu", "summon" or "use_ability"), and the server runs that key's procedure for the sender.
package cursedfate.network;

import java.util.List;
import java.util.function.Supplier;

import cursedfate.CursedfateMod;
import cursedfate.procedures.MenuOnKeyPressedProcedure;
import cursedfate.procedures.SummonOnKeyPressedProcedure;
import cursedfate.procedures.UseAbilityOnKeyPressedProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record KeyPressedMessage(int key) {

    private static final List<String> KEYS = List.of("menu", "summon", "use_ability");

    /** The client's player pressed a key. */
    public static void press(String key) {
        if (!KEYS.contains(key)) throw new IllegalArgumentException("No key " + key);
        CursedfateMod.PACKET_HANDLER.sendToServer(new KeyPressedMessage(KEYS.indexOf(key)));
    }

    public static void encode(KeyPressedMessage message, FriendlyByteBuf buf) {
        buf.m_130130_(message.key);
    }

    public static KeyPressedMessage decode(FriendlyByteBuf buf) {
        return new KeyPressedMessage(buf.m_130242_());
    }

    public static void handle(KeyPressedMessage message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer p = context.get().getSender();
            if (p == null) return;
            switch (message.key) {
                case 0 -> MenuOnKeyPressedProcedure.execute(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
                case 1 -> SummonOnKeyPressedProcedure.execute(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
                default -> UseAbilityOnKeyPressedProcedure.execute(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
            }
        });
        context.get().setPacketHandled(true);
    }
}
