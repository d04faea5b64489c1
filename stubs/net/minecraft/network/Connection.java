// Stand-in for Minecraft's Connection: a memory connection leads to the client in this JVM.
package net.minecraft.network;

public record Connection(boolean isMemoryConnection) {
}
