// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level;

import java.util.Map;

public class GameRules {
    public static final String RULE_SENDCOMMANDFEEDBACK = "sendCommandFeedback";
    private final Map<String, Boolean> rules = Map.of(RULE_SENDCOMMANDFEEDBACK, true);

    /**
     * Only sendCommandFeedback is defined, and any other name throws NullPointerException.
     */
    public boolean getBoolean(String rule) {
        return rules.get(rule);
    }
}
