package de.zaltatia.sarosnoclip;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Thread-safe registry of which players currently fly in NoClip mode,
 * tracked separately on the server and on the client.
 */
public final class NoClipState {

    /**
     * Separate sets keep an integrated server and its client from reading each other's state in
     * one JVM.
     */
    private static final Set<UUID> SERVER = Collections.synchronizedSet(new HashSet<>());
    private static final Set<UUID> CLIENT = Collections.synchronizedSet(new HashSet<>());

    private NoClipState() {
    }

    /** Checks the state that is valid on the player's own side. */
    public static boolean isActive(Player player) {
        // The side is decided by the player's level, so the same call works from common code such
        // as the tick handler.
        return (player.level().isClientSide ? CLIENT : SERVER).contains(player.getUUID());
    }

    /** Checks the server's view of the state. */
    public static boolean isActiveOnServer(UUID playerId) {
        return SERVER.contains(playerId);
    }

    /** Records a state change; {@code clientSide} selects the client set instead of the server set. */
    public static void set(boolean clientSide, UUID playerId, boolean active) {
        Set<UUID> set = clientSide ? CLIENT : SERVER;
        if (active) {
            set.add(playerId);
        } else {
            set.remove(playerId);
        }
    }

    /** Clears the client-side state. */
    public static void clearClient() {
        // Only the client set is cleared; server sessions are ended per player through
        // NoClipManager.
        CLIENT.clear();
    }
}
