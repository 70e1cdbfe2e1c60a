package com.tornerex;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Geometry of the ability-art atlas ({@code abilities.png}), a grid of {@link #ICON}-px tiles.
 *
 * <p>The sheet is {@link #BASE_WIDTH} pixels wide, or {@link #PATCHED_WIDTH} pixels wide when
 * the {@link #PATCHER} mod is loaded.
 */
public final class AbilityAtlas {

    private AbilityAtlas() {}

    /** Base atlas width in pixels (2100 = 150 columns). */
    private static final int BASE_WIDTH = 2100;
    /** Patched atlas width in pixels (7000 = 500 columns). */
    private static final int PATCHED_WIDTH = 7000;
    /** Mod id whose presence means the atlas has the patched width. */
    private static final String PATCHER = "cursedfate_addon_patcher";

    /** Width of an ability-art tile in pixels. */
    public static final int ICON = 14;

    /** Width of an add-on atlas in pixels. */
    public static final int ADDON_WIDTH = 2100;

    /** The ability sprite sheet. */
    public static final ResourceLocation BASE =
            new ResourceLocation("cursedfate", "textures/screens/abilities.png");

    /** Cached result of {@link #baseWidth()}; 0 until first computed. */
    private static int baseWidth;

    /**
     * The atlas width: {@link #PATCHED_WIDTH} when ModList reports the patcher, else
     * {@link #BASE_WIDTH}. Computed once and cached.
     */
    public static int baseWidth() {
        // Zero means "not yet computed". Both possible widths are nonzero, so the ModList lookup
        // runs only until the first result is cached.
        if (baseWidth == 0) {
            baseWidth = ModList.get().isLoaded(PATCHER) ? PATCHED_WIDTH : BASE_WIDTH;
        }
        return baseWidth;
    }

    /**
     * U origin (pixels) of a tile across {@code atlasWidth} pixels. The column is clamped
     * to the sheet's first and last column so a too-large or negative index still samples
     * a tile inside the sheet.
     */
    public static float u(int index, int atlasWidth) {
        // Integer division drops any partial tile at the right edge.
        int columns = atlasWidth / ICON;
        // Example: 2100 px gives 150 columns, so index 200 clamps to column 149 (u = 2086) and
        // index -3 clamps to column 0.
        int col = Math.max(0, Math.min(index, columns - 1));
        return col * (float) ICON;
    }
}
