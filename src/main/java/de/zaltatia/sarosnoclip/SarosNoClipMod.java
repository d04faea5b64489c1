/*
 * Forge builds this class on load; MOD_ID ties NoClipEvents' subscriptions to it, and its
 * constructor sets up NoClipManager's sync channel.
 */
package de.zaltatia.sarosnoclip;

import de.zaltatia.sarosnoclip.network.NoClipNetwork;

import net.minecraftforge.fml.common.Mod;

/**
 * Mod entry point.
 */
@Mod(SarosNoClipMod.MOD_ID)
public class SarosNoClipMod {

    public static final String MOD_ID = "sarosnoclip";

    public SarosNoClipMod() {
        // Registers the network channel.
        NoClipNetwork.register();
    }
}
