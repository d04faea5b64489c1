/*
 * Carries one boolean noclip flag from server to client, written as a single boolean in the
 * buffer, and applies it to the local player when received.
 */
package de.zaltatia.sarosnoclip.network;

import de.zaltatia.sarosnoclip.client.ClientNoClipHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class NoClipStatePacket {
    private final boolean active;

    public NoClipStatePacket(boolean active) {
        this.active = active;
    }

    public NoClipStatePacket(FriendlyByteBuf buf) {
        this.active = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.active);
    }

    public void handle(CustomPayloadEvent.Context context) {
        context.setPacketHandled(true);
        // DistExecutor runs the client-only handler only on the client distribution, so a
        // dedicated server never runs it.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientNoClipHandler.apply(this.active));
    }
}
