/*
 * Applies a noclip flag to the local player on the client. It records the flag in NoClipState
 * under the player's UUID, then toggles collision physics, building obstruction and a forced
 * standing pose. Client state is cleared on logout.
 */
package de.zaltatia.sarosnoclip.client;

import de.zaltatia.sarosnoclip.NoClipState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sarosnoclip", value = Dist.CLIENT)
public final class ClientNoClipHandler {
    private ClientNoClipHandler() {
    }

    public static void apply(boolean active) {
        LocalPlayer player = Minecraft.getInstance().player;
        // There is no local player outside a world, so the flag is dropped and nothing is
        // recorded.
        if (player == null) {
            return;
        }

        NoClipState.set(true, player.getUUID(), active);

        player.noPhysics = active;
        player.blocksBuilding = !active;
        // Passing null releases the forced pose so normal pose handling resumes when noclip is
        // off.
        player.setForcedPose(active ? Pose.STANDING : null);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        NoClipState.clearClient();
    }
}
