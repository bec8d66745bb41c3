/*
 * Defines what an editor controller exposes: a HUD layer, a root actor, start, focus, and dumping
 * the current pattern under a stage tag to a JSON file.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public interface EditorController {
    Layer getHUD();
    Actor actor();
    void start();
    void dumpCurrentPatternForTesting(String beginStageTag, String jsonPatternFile);
    void focus();


    /**
     * Does nothing: each call returns a new Layer built with Touchable.disabled or a bare Actor,
     * or returns at once, so callers can use it without null checks.
     */
    class EditorControllerNull implements  EditorController{
        @Override
        public Layer getHUD() {
            return new Layer(Touchable.disabled);
        }

        @Override
        public Actor actor() {
            return new Actor();
        }

        @Override
        public void start() {

        }

        @Override
        public void dumpCurrentPatternForTesting(String beginStageTag, String jsonPatternFile) {

        }

        @Override
        public void focus() {

        }
    }
}
