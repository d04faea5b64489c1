package de.zaltatia.sarosnoclip;

import de.zaltatia.sarosnoclip.network.NoClipNetwork;
import de.zaltatia.sarosnoclip.network.NoClipStatePacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side source of truth for NoClip sessions. It enables or disables
 * the state, remembers and restores the player's abilities, syncs the client
 * and re-applies the flags after respawns and dimension changes (see
 * {@link #reapply}).
 */
public final class NoClipManager {

    /** Search radius for open space when leaving NoClip inside a block. */
    private static final int SAFE_SPOT_RADIUS = 8;

    /**
     * Keyed by UUID so the saved abilities survive the player object being replaced on respawn or
     * dimension change. Entries are removed on disable and logout.
     */
    private static final Map<UUID, SavedAbilities> SAVED = new HashMap<>();

    private NoClipManager() {
    }

    private record SavedAbilities(boolean mayFly, boolean flying) {
    }

    /** @return whether Saro's NoClip is installed on the player's client. */
    public static boolean hasClientMod(ServerPlayer player) {
        return NoClipNetwork.CHANNEL.isRemotePresent(player.connection.getConnection());
    }

    public static boolean isActive(ServerPlayer player) {
        return NoClipState.isActiveOnServer(player.getUUID());
    }

    /**
     * Switches the player to {@link GameType#CREATIVE} and enables NoClip.
     */
    public static void enterNoClipMode(ServerPlayer player) {
        player.setGameMode(GameType.CREATIVE);
        enable(player);
    }

    public static void enable(ServerPlayer player) {
        // Returning early here keeps a second enable from overwriting the saved abilities with the
        // NoClip ones.
        if (isActive(player)) {
            return;
        }
        Abilities abilities = player.getAbilities();
        SAVED.put(player.getUUID(), new SavedAbilities(abilities.mayfly, abilities.flying));
        // The state is recorded before the flags are applied, so the tick handler and reapply
        // already see the session as active.
        NoClipState.set(false, player.getUUID(), true);
        abilities.mayfly = true;
        abilities.flying = true;
        player.onUpdateAbilities();
        player.noPhysics = true;
        player.blocksBuilding = false;
        // Cancels any pending fall damage.
        player.resetFallDistance();
        sync(player, true);
    }

    /**
     * Disables NoClip and restores the saved abilities, first moving the player
     * to open space nearby. Without {@code force} it refuses (and returns
     * {@code false}) when no free spot is found; {@code force} disables anyway.
     * Returns whether a free spot was found.
     */
    public static boolean disable(ServerPlayer player) {
        return disable(player, false);
    }

    public static boolean disable(ServerPlayer player, boolean force) {
        // This runs even when force is set, so a forced disable still tries to move the player out
        // of blocks first.
        boolean freed = moveToOpenSpace(player);
        if (!freed && !force) {
            return false;
        }
        // The session ends here. From this point isActive is false, and events that fire later no
        // longer touch the player.
        NoClipState.set(false, player.getUUID(), false);
        player.noPhysics = false;
        player.blocksBuilding = true;
        // Passing null releases the pose that was forced to STANDING, so crouching and swimming
        // poses work again.
        player.setForcedPose(null);
        restoreAbilities(player);
        player.onUpdateAbilities();
        // Clear the fall distance gathered while flying.
        player.resetFallDistance();
        sync(player, false);
        return freed;
    }

    /**
     * Re-applies the NoClip flags and resyncs the client for an active session;
     * used after respawns and dimension changes.
     */
    public static void reapply(ServerPlayer player) {
        if (!isActive(player)) {
            return;
        }
        Abilities abilities = player.getAbilities();
        abilities.mayfly = true;
        abilities.flying = true;
        player.onUpdateAbilities();
        player.noPhysics = true;
        player.blocksBuilding = false;
        player.setForcedPose(Pose.STANDING);
        sync(player, true);
    }

    /**
     * Logout cleanup: unlike {@link #disable} no open space is required.
     */
    public static void handleLogout(ServerPlayer player) {
        if (!isActive(player)) {
            // Drops any saved entry left over, so that a later enable starts fresh.
            SAVED.remove(player.getUUID());
            return;
        }
        NoClipState.set(false, player.getUUID(), false);
        player.noPhysics = false;
        player.blocksBuilding = true;
        player.setForcedPose(null);
        restoreAbilities(player);
    }

    private static void restoreAbilities(ServerPlayer player) {
        SavedAbilities saved = SAVED.remove(player.getUUID());
        // Creative and spectator always keep flight. Otherwise the saved values are used, and a
        // missing entry means no flight.
        boolean creative = player.isCreative() || player.isSpectator();
        Abilities abilities = player.getAbilities();
        abilities.mayfly = creative || (saved != null && saved.mayFly());
        // Flying is never left on without mayfly, which prevents a player hovering without
        // permission to fly.
        abilities.flying = abilities.mayfly && (creative || (saved != null && saved.flying()));
    }

    /**
     * If the player's bounding box collides, searches shells of growing radius
     * up to {@link #SAFE_SPOT_RADIUS} for the nearest collision-free offset and
     * teleports the player there.
     *
     * @return whether the player is free, either already or after being moved
     */
    private static boolean moveToOpenSpace(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        AABB box = player.getBoundingBox();
        if (level.noCollision(player, box)) {
            return true;
        }
        // Each radius covers only its shell, the offsets whose Chebyshev distance equals the
        // radius. Radius 1 tests 26 offsets, radius 8 tests 17³ − 15³ = 1538.
        for (int radius = 1; radius <= SAFE_SPOT_RADIUS; radius++) {
            // Lower offsets come first within a shell, so downward spots win over upward ones at
            // the same distance.
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        int distance = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
                        if (distance != radius) {
                            continue;
                        }
                        if (level.noCollision(player, box.move(dx, dy, dz))) {
                            player.teleportTo(player.getX() + dx, player.getY() + dy, player.getZ() + dz);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static void sync(ServerPlayer player, boolean active) {
        // The packet goes only to the affected player; other clients never learn about this
        // player's NoClip state.
        NoClipNetwork.CHANNEL.send(new NoClipStatePacket(active), PacketDistributor.PLAYER.with(player));
    }
}
