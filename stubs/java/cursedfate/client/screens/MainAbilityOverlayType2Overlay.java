// Stand-in for the cursedfate mod's type 2 ability HUD: when the player's HUD type is 2, the seven
// abilities of the bar in use are drawn from the ability atlas in a row along the bottom.
package cursedfate.client.screens;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cursedfate", value = Dist.CLIENT)
public class MainAbilityOverlayType2Overlay {

    private static final ResourceLocation ABILITIES = new ResourceLocation("cursedfate", "textures/screens/abilities.png");

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CursedfateModVariables.PlayerVariables());
        if (vars.HudType != 2) return;
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        double[] bar = vars.barAbilities();
        for (int i = 0; i < bar.length; i++) {
            event.getGuiGraphics().m_280163_(ABILITIES, w / 2 - 63 + i * 18, h - 24, (float) (bar[i] * 14), 0, 14, 14, 2100, 14);
        }
    }
}
