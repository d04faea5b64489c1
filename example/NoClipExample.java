// The game's part, played from standard input: loads the mod as Forge does and runs each line. No part of the mod.
import de.zaltatia.sarosnoclip.NoClipEvents;
import de.zaltatia.sarosnoclip.NoClipState;
import de.zaltatia.sarosnoclip.SarosNoClipMod;
import de.zaltatia.sarosnoclip.client.ClientNoClipHandler;

import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Replays each input line against one server with two players, then prints every player's state;
 * words are split on single spaces, and the first word names a player, "server" for the console,
 * or "fill".
 */
public final class NoClipExample {

    private NoClipExample() {
    }

    public static void main(String[] args) {
        // Set before the mod is built, so any FMLEnvironment.dist check during its setup sees the
        // client side.
        FMLEnvironment.dist = Dist.CLIENT;
        new SarosNoClipMod();
        // Both handler classes go on the bus before the server is created. The MinecraftServer
        // constructor builds Commands, which posts RegisterCommandsEvent at once, so a later
        // registration would miss it.
        MinecraftForge.EVENT_BUS.register(NoClipEvents.class);
        MinecraftForge.EVENT_BUS.register(ClientNoClipHandler.class);
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = new ServerLevel("overworld");
        ServerLevel nether = new ServerLevel("the_nether");
        // Admin has permission level 2, enough for /gamemode, and a memory connection, so Admin
        // also becomes Minecraft's client player; Guest has level 0 and no client in this JVM.
        server.join("Admin", 2, overworld, true);
        server.join("Guest", 0, overworld, false);

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            // An empty line gives one empty word, so the w[1] checks throw and the catch below
            // prints Cannot run.
            String[] w = line.split(" ");
            // Taken before the command so that, if Admin leaves, the old client player can still
            // be reported after Minecraft's player turns null.
            LocalPlayer before = Minecraft.getInstance().player;
            // Null for "server", "fill" or an unknown name; any player action on such a line then
            // throws NullPointerException into the catch.
            ServerPlayer player = server.getPlayers().stream()
                    .filter(p -> p.getName().getString().equals(w[0])).findFirst().orElse(null);
            try {
                if (w[0].equals("fill")) {
                    overworld.fill(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                            Integer.parseInt(w[4]), Integer.parseInt(w[5]), Integer.parseInt(w[6]));
                } else if (w[1].startsWith("/")) {
                    // Drops the first word and its space, so "Admin /noclip Guest" runs "/noclip
                    // Guest" as Admin.
                    server.getCommands().performPrefixedCommand(w[0].equals("server")
                            ? server.createCommandSourceStack() : player.createCommandSourceStack(), line.substring(w[0].length() + 1));
                } else if (w[1].equals("tp")) {
                    player.teleportTo(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                } else if (w[1].equals("respawn")) {
                    server.respawn(player);
                } else if (w[1].equals("travel")) {
                    // Each travel flips between the two existing levels and creates no new one.
                    player.changeDimension(player.serverLevel() == overworld ? nether : overworld);
                } else if (w[1].equals("leave")) {
                    server.leave(player);
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot run: " + line);
            }

            // Read again because respawn, travel and join build a new LocalPlayer and leave clears
            // it.
            LocalPlayer client = Minecraft.getInstance().player;
            // Server players tick before their line is printed, and the client ticks just before
            // its own line, so each output shows the state after one tick on each side.
            server.getPlayers().forEach(Player::tick);
            for (ServerPlayer p : server.getPlayers()) {
                System.out.printf("%s %s %s (%.1f, %.1f, %.1f) %s%n", p.getName().getString(), p.gameMode().getName(),
                        p.serverLevel().dimension(), p.getX(), p.getY(), p.getZ(), flags(p));
            }
            if (client != null) {
                client.tick();
                System.out.println("Admin's client " + flags(client));
            } else if (before != null) {
                System.out.println("Admin's client logged out, noclip=" + NoClipState.isActive(before));
            }
        }
    }

    private static String flags(Player player) {
        return "noclip=" + NoClipState.isActive(player) + " noPhysics=" + player.noPhysics + " mayfly="
                + player.getAbilities().mayfly + " flying=" + player.getAbilities().flying + " pose=" + player.getForcedPose();
    }
}
