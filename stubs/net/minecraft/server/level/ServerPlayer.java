// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    public final int permissionLevel;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name, int permissionLevel,
            GameType gameMode, Connection connection) {
        super(uuid, name, level, gameMode);
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.connection = new ServerGamePacketListenerImpl(connection);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean setGameMode(GameType type) {
        if (type == gameMode) {
            return false;
        }
        // Here the event holds only the player and cannot cancel or alter the switch; Forge's
        // event carries both modes and can be canceled.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangeGameModeEvent(this));
        gameMode = type;
        type.updatePlayerAbilities(getAbilities());
        onUpdateAbilities();
        return true;
    }

    public void onUpdateAbilities() {
        LocalPlayer client = Minecraft.getInstance().player;
        // Abilities are copied straight onto the in-JVM client here, where Minecraft sends an
        // abilities packet.
        if (connection.getConnection().isMemoryConnection() && client != null) {
            client.getAbilities().mayfly = getAbilities().mayfly;
            client.getAbilities().flying = getAbilities().flying;
        }
    }

    public void connectClient() {
        if (connection.getConnection().isMemoryConnection()) {
            Minecraft.getInstance().player = new LocalPlayer(getUUID(), getName().getString(), gameMode);
        }
    }

    public void changeDimension(ServerLevel destination) {
        level = destination;
        connectClient();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, getName().getString(), permissionLevel, this);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[" + getName().getString() + "] " + message.getString());
    }
}
