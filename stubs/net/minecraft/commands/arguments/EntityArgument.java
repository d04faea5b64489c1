// Stand-in for Minecraft's EntityArgument: a player name, @a or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Only @a, @s and exact names work here; other vanilla selectors such as @p fall through
        // to the name match and find nobody.
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> source.getServer().getPlayers();
            case "@s" -> source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of();
            default -> source.getServer().getPlayers().stream()
                    .filter(player -> player.getName().getString().equals(selector)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }
}
