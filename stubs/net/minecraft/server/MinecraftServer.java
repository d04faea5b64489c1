// Stand-in for Minecraft's MinecraftServer and its player list.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, "server", 4, null);
    }

    public ServerPlayer join(String name, int permissionLevel, ServerLevel level, boolean memoryConnection) {
        // Every join starts in survival with a new random UUID here; Minecraft uses saved player
        // data and the default game mode.
        ServerPlayer player = new ServerPlayer(this, level, UUID.randomUUID(), name, permissionLevel,
                GameType.SURVIVAL, new Connection(memoryConnection));
        players.add(player);
        player.connectClient();
        return player;
    }

    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(this, old.serverLevel(), old.getUUID(), old.getName().getString(),
                old.permissionLevel, old.gameMode(), old.connection.getConnection());
        players.set(players.indexOf(old), player);
        player.connectClient();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        if (player.connection.getConnection().isMemoryConnection()) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            Minecraft.getInstance().player = null;
        }
    }
}
