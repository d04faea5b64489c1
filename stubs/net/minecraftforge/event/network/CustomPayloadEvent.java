// Stand-in for Forge's CustomPayloadEvent.
package net.minecraftforge.event.network;

public class CustomPayloadEvent {
    public static class Context {
        private boolean packetHandled;

        /**
         * Only stores the flag, and this stub never reads it, unlike Forge.
         */
        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
