/*
 * Drives the mod through the same startup as the game: @BeforeAll marks the side as client and
 * registers both event handler classes once, and JUnit's default per-method instance gives every
 * test a fresh server, overworld and pair of players. Admin joins with permission 2 over a memory
 * connection, so only Admin owns Minecraft's client player; Guest joins with permission 0 and no
 * client in this JVM. Chat text reaches standard output through CommandSourceStack and
 * ServerPlayer, so each test redirects System.out into a buffer and compares the printed lines
 * along with each player's flags, position and game mode.
 */
package de.zaltatia.sarosnoclip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zaltatia.sarosnoclip.client.ClientNoClipHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job as the game joins the mod: loaded once, with fresh players for every test. */
class NoClipTest {

    /**
     * Kept so each test can put the real standard output back after capturing.
     */
    private static final PrintStream OUT = System.out;
    /**
     * Appended to Guest's name in the expected messages, since Guest has no client mod.
     */
    private static final String WARNING = " does not have Saro's NoClip installed on their client."
            + " Flying through blocks needs the mod on both sides.";

    private final ByteArrayOutputStream said = new ByteArrayOutputStream();
    /**
     * Created after loadMod has registered the handlers, so the RegisterCommandsEvent posted by
     * the Commands constructor reaches them.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel("overworld");
    private ServerPlayer admin;
    private ServerPlayer guest;

    @BeforeAll
    static void loadMod() {
        FMLEnvironment.dist = Dist.CLIENT;
        new SarosNoClipMod();
        MinecraftForge.EVENT_BUS.register(NoClipEvents.class);
        MinecraftForge.EVENT_BUS.register(ClientNoClipHandler.class);
    }

    @BeforeEach
    void join() {
        // Autoflush is on and the redirect comes before the joins, so every line printed from here
        // on lands in the buffer in order.
        System.setOut(new PrintStream(said, true));
        admin = server.join("Admin", 2, level, true);
        guest = server.join("Guest", 0, level, false);
    }

    @AfterEach
    void restoreOut() {
        System.setOut(OUT);
    }

    /** Runs as the player, or as the console for {@code null}. */
    private void run(ServerPlayer player, String command) {
        // Replies print as "[name] text", with "[server]" for the console.
        server.getCommands().performPrefixedCommand(
                player == null ? server.createCommandSourceStack() : player.createCommandSourceStack(), command);
    }

    private List<String> said() {
        return said.toString().lines().toList();
    }

    private static LocalPlayer client() {
        return Minecraft.getInstance().player;
    }

    private static void assertFlying(Player player, boolean mayfly, boolean flying) {
        // Compared as one list so a failure shows both flags.
        assertEquals(List.of(mayfly, flying), List.of(player.getAbilities().mayfly, player.getAbilities().flying));
    }

    @Test
    void noclipTogglesForAllSelfAndOthersWarningOnlyWithoutClientMod() {
        // Expected trace: the console enables both players, so Guest's warning goes to the console
        // and to Guest; Admin then turns only Admin's own noclip off; the second @a toggles each
        // player, Admin on and Guest off, reported as one enabled and one disabled; finally Admin
        // enables Guest, and Guest is warned again.
        run(null, "/noclip @a");
        run(admin, "/noclip");
        run(null, "/noclip @a");
        run(admin, "/noclip Guest");
        assertTrue(NoClipManager.isActive(admin) && NoClipManager.isActive(guest));
        assertEquals(List.of("[server] Guest" + WARNING, "[Guest] Guest" + WARNING, "[server] NoClip enabled for 2 players",
                "[Admin] NoClip disabled for Admin", "[server] NoClip enabled for 1 player", "[server] NoClip disabled for 1 player",
                "[Admin] Guest" + WARNING, "[Guest] Guest" + WARNING, "[Admin] NoClip enabled for Guest"), said());
    }

    @Test
    void disablingInsideBlocksMovesUpToEightBlocksAwayElseRefuses() {
        run(admin, "/noclip");
        // fill adds one to each maximum, so this box spans -7 to 8 on x and z and 57 to 73 on y
        // around Admin at (0.5, 64, 0.5); at the expected spot (-7.5, 56, -7.5), the 0.6-wide
        // player box reaches only -7.2, so it clears the box on x and z.
        level.fill(-7, 57, -7, 7, 72, 7);
        run(admin, "/noclip");
        assertFalse(NoClipManager.isActive(admin));
        assertEquals(List.of(-7.5, 56.0, -7.5), List.of(admin.getX(), admin.getY(), admin.getZ()));

        admin.teleportTo(0.5, 64, 0.5);
        // This box spans -8 to 9 and 56 to 74, so turning noclip off is expected to be refused,
        // and noclip stays on.
        level.fill(-8, 56, -8, 8, 73, 8);
        run(admin, "/noclip");
        run(admin, "/noclip");
        assertTrue(NoClipManager.isActive(admin));
        assertEquals("[Admin] Admin is stuck inside blocks. Move to open space before turning NoClip off.", said().get(3));
    }

    @Test
    void gamemodeNoclipSwitchesTargetsToCreativeWithNoClip() {
        // Expected order: Admin's own switch, the warnings for Guest, Guest's own notice, then
        // Admin's confirmation for Guest.
        run(admin, "/gamemode noclip");
        run(admin, "/gamemode noclip Guest");
        for (ServerPlayer player : List.of(admin, guest)) {
            assertEquals(GameType.CREATIVE, player.gameMode());
            assertTrue(NoClipManager.isActive(player));
        }
        assertEquals(List.of("[Admin] Set own game mode to NoClip", "[Admin] Guest" + WARNING, "[Guest] Guest" + WARNING,
                "[Guest] Your game mode has been updated to NoClip", "[Admin] Set Guest's game mode to NoClip"), said());
    }

    @Test
    void ticksKeepTheFlagsOnServerAndClient() {
        run(admin, "/noclip");
        // The same check runs on the server player and the client player; after one tick, each
        // must have flight, noPhysics and a standing pose back.
        for (Player player : List.of(admin, client())) {
            player.getAbilities().flying = false;
            player.setForcedPose(null);
            player.tick();
            assertTrue(player.noPhysics);
            assertFlying(player, true, true);
            assertEquals(Pose.STANDING, player.getForcedPose());
        }
    }

    @Test
    void gameModeChangeEndsNoClipEvenDeepInsideBlocks() {
        run(admin, "/gamemode noclip");
        // The box spans -9 to 10 and 55 to 75, wider than the one that made turning noclip off
        // fail, yet a game mode change must still end noclip.
        level.fill(-9, 55, -9, 9, 74, 9);
        run(admin, "/gamemode survival");
        assertFalse(NoClipManager.isActive(admin) || admin.noPhysics || NoClipState.isActive(client()));
        assertFlying(admin, false, false);
    }

    @Test
    void leavingEndsTheSessionAndClearsTheClient() {
        run(admin, "/noclip");
        // Kept before leave, which sets Minecraft's player to null.
        LocalPlayer client = client();
        server.leave(admin);
        assertFalse(NoClipManager.isActive(admin) || admin.noPhysics || NoClipState.isActive(client));
        assertFlying(admin, false, false);
    }

    @Test
    void respawnAndTravelKeepNoClipOnTheFreshPlayers() {
        run(admin, "/noclip");
        // respawn swaps in a new ServerPlayer and LocalPlayer, and each dimension change builds
        // another LocalPlayer, so client() is read fresh; the loop checks after the respawn and
        // after the first trip.
        ServerPlayer respawned = server.respawn(admin);
        for (int step = 0; step < 2; step++) {
            assertTrue(NoClipManager.isActive(respawned) && respawned.noPhysics && client().noPhysics);
            assertFlying(respawned, true, true);
            assertEquals(List.of(Pose.STANDING, Pose.STANDING), List.of(respawned.getForcedPose(), client().getForcedPose()));
            respawned.changeDimension(new ServerLevel("the_nether"));
        }
    }

    @Test
    void onlyTheClientWithTheModIsToldThroughThePacket() {
        // Guest's connection is not a memory connection, so enabling noclip for Guest must leave
        // Admin's client untouched.
        run(admin, "/noclip Guest");
        assertFalse(NoClipState.isActive(client()) || client().noPhysics);
        run(admin, "/noclip");
        assertTrue(NoClipState.isActive(client()) && client().noPhysics);
    }

    @Test
    void mistakesAreAnsweredAndChangeNothing() {
        // Guest has permission 0, so both commands come back as unknown; the console has no
        // entity, and Nobody matches no player.
        run(guest, "/noclip");
        run(guest, "/gamemode noclip");
        run(null, "/noclip");
        run(admin, "/noclip Nobody");
        assertFalse(NoClipManager.isActive(admin) || NoClipManager.isActive(guest));
        assertEquals(List.of("[Guest] Unknown or incomplete command", "[Guest] Unknown or incomplete command",
                "[server] A player is required to run this command here", "[Admin] No player was found"), said());
    }

    @Test
    void disablingRestoresSavedSurvivalFlightEvenAfterASecondEnableAndCreativeFlight() {
        // The second enable must not overwrite the flight saved by the first, because disable is
        // expected to bring back survival's no-flight state.
        NoClipManager.enable(admin);
        NoClipManager.enable(admin);
        NoClipManager.disable(admin);
        assertFlying(admin, false, false);
        admin.getAbilities().mayfly = true;
        admin.getAbilities().flying = true;
        // Flight set by hand before enabling must come back after the toggle pair.
        run(admin, "/noclip");
        run(admin, "/noclip");
        assertFlying(admin, true, true);
        run(admin, "/gamemode creative");
        admin.getAbilities().flying = false;
        run(admin, "/noclip");
        run(admin, "/noclip");
        assertFlying(admin, true, true);
    }
}
