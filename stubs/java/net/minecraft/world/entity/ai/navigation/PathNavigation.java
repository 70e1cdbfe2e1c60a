// Stand-in for Minecraft's PathNavigation: the stand-in world has no path finding; it only knows
// whether it has been told to stop.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {

    private boolean stopped;

    /** stop */
    public void m_26573_() {
        stopped = true;
    }

    public boolean m_26571_() {
        return stopped;
    }
}
