// Stand-in for Minecraft's ServerLevel: a dimension with boxes of solid blocks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final String dimension;
    private final List<AABB> solidBlocks = new ArrayList<>();

    public ServerLevel(String dimension) {
        super(false);
        this.dimension = dimension;
    }

    public String dimension() {
        return dimension;
    }

    public void fill(int x1, int y1, int z1, int x2, int y2, int z2) {
        solidBlocks.add(new AABB(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2),
                Math.max(x1, x2) + 1, Math.max(y1, y2) + 1, Math.max(z1, z2) + 1));
    }

    public boolean noCollision(Entity entity, AABB box) {
        // Only filled boxes count here; Minecraft also checks entities and the world border.
        return solidBlocks.stream().noneMatch(box::intersects);
    }
}
