package de.zaltatia.sarosnoclip;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

/**
 * Defines the NoClip command tree:
 * <ul>
 * <li>{@code /noclip [targets]} - toggles NoClip for the given players (default:
 * the executor). Requires permission level 2.</li>
 * <li>{@code /gamemode noclip [targets]} - an extra {@code noclip} literal under
 * {@code /gamemode} which switches the targets to creative and enables NoClip,
 * including players without the mod.</li>
 * </ul>
 */
public final class NoClipCommand {

    private NoClipCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // With no argument, getPlayerOrException makes the command fail when run from the console
        // or a command block, since there is no player to toggle.
        dispatcher.register(Commands.literal("noclip")
                .requires(source -> source.hasPermission(2))
                .executes(context -> toggle(context.getSource(), Collections.singleton(context.getSource().getPlayerOrException())))
                .then(Commands.argument("targets", EntityArgument.players())
                        .executes(context -> toggle(context.getSource(), EntityArgument.getPlayers(context, "targets")))));

        addGameModeAlias(dispatcher);
    }

    /**
     * Adds a {@code noclip} literal to Vanilla's {@code /gamemode}:
     * {@code /gamemode noclip [targets]} switches the targets to creative and
     * enables NoClip for them.
     */
    private static void addGameModeAlias(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The gamemode node is only there if Vanilla registered it before this event fires;
        // without it the alias is quietly skipped.
        CommandNode<CommandSourceStack> gameMode = dispatcher.getRoot().getChild("gamemode");
        if (gameMode == null) {
            return;
        }

        LiteralArgumentBuilder<CommandSourceStack> noclip = Commands.literal("noclip")
                .executes(context -> enterMode(context.getSource(), Collections.singleton(context.getSource().getPlayerOrException())))
                .then(Commands.argument("targets", EntityArgument.players())
                        .executes(context -> enterMode(context.getSource(), EntityArgument.getPlayers(context, "targets"))));

        // The child is grafted onto the existing node, so it needs no permission check of its own
        // and relies on the requires check on /gamemode.
        gameMode.addChild(noclip.build());
    }

    /**
     * Counts only players whose state changed. A player stuck in blocks gets a failure message and
     * is left out of both counts, so the return value can be below the target count.
     */
    private static int toggle(CommandSourceStack source, Collection<ServerPlayer> targets) {
        int enabled = 0;
        int disabled = 0;
        for (ServerPlayer player : targets) {
            // Players without NoClip are enabled. Players who have it are disabled, and disabling
            // can be refused.
            if (!NoClipManager.isActive(player)) {
                NoClipManager.enable(player);
                warnIfClientMissing(source, player);
                enabled++;
            } else if (NoClipManager.disable(player)) {
                disabled++;
            } else {
                source.sendFailure(Component.literal(player.getName().getString()
                        + " is stuck inside blocks. Move to open space before turning NoClip off."));
            }
        }
        if (enabled > 0) {
            // With a single target this is that player's name. Otherwise it is the count, e.g. 3
            // enabled out of 5 targets gives "3 players".
            String who = describe(targets, enabled);
            source.sendSuccess(() -> Component.literal("NoClip enabled for " + who), true);
        }
        if (disabled > 0) {
            String who = describe(targets, disabled);
            source.sendSuccess(() -> Component.literal("NoClip disabled for " + who), true);
        }
        return enabled + disabled;
    }

    private static int enterMode(CommandSourceStack source, Collection<ServerPlayer> targets) {
        for (ServerPlayer player : targets) {
            NoClipManager.enterNoClipMode(player);
            warnIfClientMissing(source, player);
            if (source.getEntity() == player) {
                source.sendSuccess(() -> Component.literal("Set own game mode to NoClip"), true);
            } else {
                // Mirrors Vanilla /gamemode, which only tells the affected player when
                // sendCommandFeedback is on.
                if (player.level().getGameRules().getBoolean(GameRules.RULE_SENDCOMMANDFEEDBACK)) {
                    player.sendSystemMessage(Component.literal("Your game mode has been updated to NoClip"));
                }
                source.sendSuccess(() -> Component.literal("Set " + player.getName().getString() + "'s game mode to NoClip"), true);
            }
        }
        // Counts every target, because entering the mode cannot be refused.
        return targets.size();
    }

    /**
     * NoClip needs the mod on the client side as well. Warns the executor, and
     * the player too if someone else ran the command, when the player's client
     * lacks Saro's NoClip.
     */
    private static void warnIfClientMissing(CommandSourceStack source, ServerPlayer player) {
        if (NoClipManager.hasClientMod(player)) {
            return;
        }
        Component warning = Component.literal(player.getName().getString()
                + " does not have Saro's NoClip installed on their client."
                + " Flying through blocks needs the mod on both sides.");
        source.sendFailure(warning);
        // This check keeps a self-targeting executor from receiving the same warning twice.
        if (source.getEntity() != player) {
            player.sendSystemMessage(warning);
        }
    }

    private static String describe(Collection<ServerPlayer> targets, int count) {
        // A single target is named whatever the count is; this is correct because the count can
        // then only be 0 or 1.
        if (targets.size() == 1) {
            return targets.iterator().next().getName().getString();
        }
        return count + (count == 1 ? " player" : " players");
    }
}
