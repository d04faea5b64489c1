// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerEvent {
    /**
     * Carries only the player, not the current and new game modes that Forge's event exposes.
     */
    public record PlayerChangeGameModeEvent(Player getEntity) {
    }

    public record PlayerLoggedOutEvent(Player getEntity) {
    }

    public record PlayerRespawnEvent(Player getEntity) {
    }

    public record PlayerChangedDimensionEvent(Player getEntity) {
    }
}
