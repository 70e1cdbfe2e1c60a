// Stand-in for the cursedfate mod's main menu: its background shows the seven abilities of the bar
// in use from the ability atlas, then its labels are drawn.
package cursedfate.client.gui;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MainMenuScreen extends Screen {

    private static final ResourceLocation ABILITIES = new ResourceLocation("cursedfate", "textures/screens/abilities.png");

    public MainMenuScreen() {
        super(Component.m_237113_("Main Menu"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(guiGraphics);
        m_7286_(guiGraphics, partialTicks, mouseX, mouseY);
        m_280003_(guiGraphics, mouseX, mouseY);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /** renderBg */
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
        double[] bar = f_96541_.f_91074_.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables()).barAbilities();
        for (int i = 0; i < bar.length; i++) {
            guiGraphics.m_280163_(ABILITIES, 60 + i * 20, 60, (float) (bar[i] * 14), 0, 14, 14, 2100, 14);
        }
    }

    /** renderLabels */
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280056_(this.f_96547_, "Abilities", 8, 6, 0xFF404040, false);
    }
}
