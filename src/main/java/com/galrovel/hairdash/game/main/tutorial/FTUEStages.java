/*
 * Chooses the tutorial controller for a mode. A rogue run with a best score of zero gets the shop
 * tutorial, certain stage 1 levels get their scripted tutorials, and every other case gets an
 * empty controller from nullPattern.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Consumer;

public final class FTUEStages {
    public static FTUEController nullPattern() {
        // Empty sequence list and a plain Actor as the layer.
        return new FTUEController(new Array<>(), new Actor());
    }

    public static FTUEController tutorialForRogue(int bestScore, Consumer<Boolean> pauseEntities) {
        if (bestScore == 0) {
            return FTUERogue.shopTutorial(pauseEntities);
        }
        return nullPattern();
    }

    public static FTUEController tutorialForStage(int stage, Integer level, Consumer<Boolean> pauseEntities) {
        // level is an Integer and is unboxed here, so a null level throws NullPointerException
        // when stage is 1. For other stages, && short-circuits first.
        if (stage == 1 && level == 1) {
            return FTUEStage1Level1.stage1Level1(pauseEntities);
        } else if (stage == 1 && level == 4) {
            // Levels 4, 5 and 6 map to stage1Level3, stage1Level4 and stage1Level5. Levels 2 and 3
            // fall through to nullPattern.
            return FTUEStages1LevelArchers.stage1Level3(pauseEntities);
        } else if (stage == 1 && level == 5) {
            return FTUEStages1LevelArchers.stage1Level4(pauseEntities);
        } else if (stage == 1 && level == 6) {
            return FTUEStages1LevelArchers.stage1Level5(pauseEntities);
        } else if (stage == 1 && level == 7) {
            return FTUEStages1Level7SwiftGold.stage1Level7SwiftGold(pauseEntities);
        } else if (stage == 1 && level == 8) {
            // Levels 8 and 9 both come from FTUEStages1Level8TankAndParrotGold.
            return FTUEStages1Level8TankAndParrotGold.stage1Level8TankGold(pauseEntities);
        } else if (stage == 1 && level == 9) {
            return FTUEStages1Level8TankAndParrotGold.stage1Level9ParrotGold(pauseEntities);
        }
        return nullPattern();
    }

    private FTUEStages() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
