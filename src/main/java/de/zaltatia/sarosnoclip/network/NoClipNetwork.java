/*
 * Declares the mod's network channel and registers the noclip state packet on it as a
 * server-to-client message. The packet is decoded through its buffer constructor and handled on
 * the client main thread; register has to run before any packet is sent.
 */
package de.zaltatia.sarosnoclip.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.SimpleChannel;

public final class NoClipNetwork {
    private static final int PROTOCOL_VERSION = 1;
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("sarosnoclip", "main"))
            .networkProtocolVersion(PROTOCOL_VERSION)
            .optional()
            .simpleChannel();

    private NoClipNetwork() {
    }

    public static void register() {
        // Discriminator 0 is this packet type's id on the channel.
        CHANNEL.messageBuilder(NoClipStatePacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(NoClipStatePacket::encode)
                .decoder(NoClipStatePacket::new)
                .consumerMainThread(NoClipStatePacket::handle)
                .add();
    }
}
