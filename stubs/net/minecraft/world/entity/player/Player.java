// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class Player extends Entity {
    protected GameType gameMode;
    private final Abilities abilities = new Abilities();
    private Pose forcedPose;

    protected Player(UUID uuid, String name, Level level, GameType gameMode) {
        super(uuid, name, level);
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(abilities);
    }

    public GameType gameMode() {
        return gameMode;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Pose getForcedPose() {
        return forcedPose;
    }

    public void setForcedPose(Pose pose) {
        forcedPose = pose;
    }

    /**
     * Only sets noPhysics and posts the tick event, while Minecraft's tick also runs movement and
     * all other player updates.
     */
    public void tick() {
        noPhysics = isSpectator();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }
}
