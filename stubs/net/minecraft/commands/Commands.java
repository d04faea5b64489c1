// Stand-in for Minecraft's Commands: a vanilla-like /gamemode, then the mods' commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> gameMode = literal("gamemode").requires(source -> source.hasPermission(2));
        for (GameType type : GameType.values()) {
            gameMode.then(literal(type.getName())
                    .executes(context -> setMode(context.getSource(), type, List.of(context.getSource().getPlayerOrException())))
                    .then(argument("targets", EntityArgument.players())
                            .executes(context -> setMode(context.getSource(), type, EntityArgument.getPlayers(context, "targets")))));
        }
        dispatcher.register(gameMode);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private static int setMode(CommandSourceStack source, GameType type, Collection<ServerPlayer> targets) {
        for (ServerPlayer player : targets) {
            if (player.setGameMode(type)) {
                // Only the source is told here; vanilla also messages a target other than the
                // source when the sendCommandFeedback rule is on.
                String who = source.getEntity() == player ? "own" : player.getName().getString() + "'s";
                source.sendSuccess(() -> Component.literal("Set " + who + " game mode to " + type.getName()), true);
            }
        }
        // Counts every target here, where vanilla counts only players whose mode changed.
        return targets.size();
    }
}
