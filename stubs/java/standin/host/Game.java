// The stand-in host's single-player game, as Minecraft and Forge run a modded client: the vanilla
// content is bootstrapped, the mods are loaded, the integrated server starts with one player whom the
// client plays, and each tick runs the server, then the client; each frame draws the HUD and the
// screen open.
package standin.host;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Game {

    private static Minecraft client;
    private static MinecraftServer server;
    private static ServerPlayer player;

    private Game() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            Bootstrap.m_135870_();
            ModLoader.loadMods();
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        client = new Minecraft();
        loadItemModels();
        server = new MinecraftServer();
        client.setSingleplayerServer(server);
        server.startServer();
        newPlayer();
    }

    /** As the client's resources load: each mod item's model, and the texture it names. */
    private static void loadItemModels() {
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            if (id.m_135827_().equals("minecraft")) continue;
            String path = "/assets/" + id.m_135827_() + "/models/item/" + id.m_135815_() + ".json";
            try (InputStream in = Game.class.getResourceAsStream(path)) {
                if (in == null) {
                    LogUtils.getLogger().warn("Missing item model for {}", id);
                    continue;
                }
                JsonObject model = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                String layer0 = model.getAsJsonObject("textures").get("layer0").getAsString();
                ResourceLocation texture = new ResourceLocation(layer0);
                client.m_91097_().m_118506_(new ResourceLocation(texture.m_135827_(), "textures/" + texture.m_135815_() + ".png"));
            } catch (Exception e) {
                LogUtils.getLogger().warn("Bad item model for {}: {}", id, e.toString());
            }
        }
    }

    public static Minecraft client() {
        return client;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static ServerLevel level() {
        return server.m_129783_();
    }

    public static ServerPlayer player() {
        return player;
    }

    /** A new player joins in place of the last one, and the client plays them. */
    public static ServerPlayer newPlayer() {
        if (player != null) server.m_6846_().m_11286_(player);
        player = new ServerPlayer(level(), UUID.randomUUID());
        player.m_6034_(0, 64, 0);
        joinClient();
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** The player dies and respawns: a new player made from the old one. */
    public static ServerPlayer respawn() {
        joinClient();
        player = server.m_6846_().m_11236_(player, false);
        player.m_6034_(0, 64, 0);
        return player;
    }

    private static void joinClient() {
        client.m_91152_(null);
        client.f_91073_ = new ClientLevel();
        client.f_91074_ = new LocalPlayer(client.f_91073_, player.m_20148_());
        client.f_91073_.m_7967_(client.f_91074_);
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.m_5705_(() -> true);
            LocalPlayer local = client.f_91074_;
            // The client moves its own player in a real game; here it follows the server's.
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            local.m_20260_(player.m_6144_());
            local.m_6858_(player.m_20142_());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            client.f_91073_.tickEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** One frame: the HUD, then the screen open; every draw is recorded. */
    public static GuiGraphics frame() {
        GuiGraphics g = new GuiGraphics(client);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(client.m_91268_(), g));
        if (client.f_91080_ != null) client.f_91080_.m_88315_(g, 0, 0, 0F);
        return g;
    }

    /** Runs a server-console command; returns what it answered. */
    public static List<String> console(String command) {
        List<String> answers = new ArrayList<>();
        server.m_129892_().m_230957_(new CommandSourceStack(m -> answers.add(m.getString().replaceAll("\u00a7.", "")), server, 4), command);
        return answers;
    }
}
