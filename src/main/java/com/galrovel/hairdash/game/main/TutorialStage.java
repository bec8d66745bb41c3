/*
 * The constructor passes res and batch straight to HighResolutionStage, and the class adds no
 * behaviour of its own.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Pretty much a {@link HighResolutionStage}
 */
public class TutorialStage extends HighResolutionStage {
    public TutorialStage(int res, Batch batch) {
        super(res, batch);
    }
}
