// Stand-in for Forge's SimpleChannel: each message is encoded to bytes with its discriminator,
// decoded on the other side of the single-player game and handed to its handler, and dropped when
// it travels against the direction it was registered for.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final boolean versionAccepted;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        // Client and server of the single-player game run the same build: each side checks the other's.
        this.versionAccepted = clientAcceptedVersions.test(version.get()) && serverAcceptedVersions.test(version.get());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, type, encoder, decoder, handler, direction);
        if (byId.putIfAbsent(index, message) != null || byType.putIfAbsent(type, message) != null) {
            throw new IllegalArgumentException("Duplicate message on " + name + ": " + index + " " + type);
        }
    }

    /** Server to the client of the target player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        var client = Minecraft.m_91087_().f_91074_;
        // Forge's send reaches any connected player; here the message is delivered only when the
        // target's m_20148_ equals that of Minecraft.m_91087_().f_91074_, and is dropped with no
        // log when f_91074_ is null or the two differ.
        if (target.getTarget() instanceof ServerPlayer player && client != null
                && client.m_20148_().equals(player.m_20148_())) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** Client to the server, sent by the client's player. */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        deliver(message, NetworkDirection.PLAY_TO_SERVER,
                mc.m_91092_().m_6846_().m_11259_(mc.f_91074_.m_20148_()));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        if (!versionAccepted) {
            throw new IllegalStateException("Channel " + name + " refused: protocol versions do not match");
        }
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        // Unlike Forge, nothing crosses a connection: the same buffer is written and then read
        // back at once, and the handler runs on the calling thread.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(out.id());
        out.encoder().accept(message, buf);

        Message<Object> in = (Message<Object>) byId.get(buf.m_130242_());
        if (in.direction().isPresent() && in.direction().get() != direction) {
            LogUtils.getLogger().warn("Dropped {} on {}: it is not accepted {}", in.type().getSimpleName(), name, direction);
            return;
        }
        Object decoded = in.decoder().apply(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException(in.type().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler().accept(decoded, () -> context);
    }
}
