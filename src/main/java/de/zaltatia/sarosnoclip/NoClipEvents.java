/*
 * Sends Forge game-bus events into the NoClip logic: commands go to NoClipCommand, and the
 * server-only player events pass ServerPlayer instances to NoClipManager, which holds the saved
 * abilities and the client sync. Only the tick handler runs on both sides, reading NoClipState for
 * the side the player's level is on.
 */
package de.zaltatia.sarosnoclip;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Game-bus subscribers: command registration, re-applying NoClip every living
 * tick on both sides, ending it on game mode changes and logouts, and
 * restoring it after respawns and dimension changes.
 */
@Mod.EventBusSubscriber(modid = SarosNoClipMod.MOD_ID)
public final class NoClipEvents {

    private NoClipEvents() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        NoClipCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Non-player entities and inactive players return at once; NoClipState.isActive picks the
        // client or server set by the level's side.
        if (!(event.getEntity() instanceof Player player) || !NoClipState.isActive(player)) {
            return;
        }
        // Setting these flags every tick rather than once overwrites any value changed elsewhere
        // between ticks.
        player.noPhysics = true;
        player.blocksBuilding = false;
        player.setForcedPose(Pose.STANDING);
        player.setOnGround(false);
        // Zeroing fall distance each tick keeps a long flight from dealing damage once NoClip
        // ends.
        player.resetFallDistance();
        Abilities abilities = player.getAbilities();
        abilities.mayfly = true;
        abilities.flying = true;
    }

    @SubscribeEvent
    public static void onChangeGameMode(PlayerEvent.PlayerChangeGameModeEvent event) {
        // force is true, so NoClip ends even when no open spot is found nearby.
        if (event.getEntity() instanceof ServerPlayer player && NoClipManager.isActive(player)) {
            NoClipManager.disable(player, true);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NoClipManager.handleLogout(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NoClipManager.reapply(player);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NoClipManager.reapply(player);
        }
    }
}
