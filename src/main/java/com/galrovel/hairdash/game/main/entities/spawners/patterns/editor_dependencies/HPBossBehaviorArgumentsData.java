package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;

/**
 * One boss behaviour step with its numeric arguments and an optional animation name.
 * The field order is the JSON order the pattern parsers expect: the behaviour first.
 */
public class HPBossBehaviorArgumentsData {
    private final BossBehaviors.BossBehaviorType behavior;
    private final Array<Float> arguments;
    private String animation = "";

    public HPBossBehaviorArgumentsData(BossBehaviors.BossBehaviorType behavior, Array<Float> arguments) {
        this.behavior = behavior;
        this.arguments = arguments;
    }

    public BossBehaviors.BossBehaviorType getBehavior() {
        return behavior;
    }

    public Array<Float> getArguments() {
        return arguments;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public HPBossBehaviorArgumentsData copy() {
        HPBossBehaviorArgumentsData copy = new HPBossBehaviorArgumentsData(behavior, new Array<>(arguments));
        copy.animation = animation;
        return copy;
    }
}
