/*
 * Immutable value holding an enemy animation, a function that turns an animation into an
 * EnemyBuilders.Builder, a supplier of an editor HP view and a passive controller factory. Lombok
 * generates the getters, equals, hashCode and toString over all four fields.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.EnemyPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeHPView;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public final class EnemyConfiguration {

    private final Function<EnemyAnimation, EnemyBuilders.Builder> builder;
    private final Supplier<EditorNodeHPView> editorHPView;
    private final EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory;
    private final EnemyAnimation animation;

    public EnemyConfiguration(
            Function<EnemyAnimation, EnemyBuilders.Builder> builder,
            Supplier<EditorNodeHPView> editorHPView,
            EnemyAnimation animation
    ) {
        this.builder = builder;
        this.editorHPView = editorHPView;
        // The three-argument form falls back to EnemyPassiveController.NULL for the factory.
        passiveControllerFactory = EnemyPassiveController.NULL;
        this.animation = animation;
    }

    /**
     * Same as the three-argument form, but the caller chooses the factory; no argument is checked
     * for null.
     */
    public EnemyConfiguration(
            Function<EnemyAnimation, EnemyBuilders.Builder> builder,
            Supplier<EditorNodeHPView> editorHPView,
            EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory,
            EnemyAnimation animation) {
        this.builder = builder;
        this.editorHPView = editorHPView;
        this.passiveControllerFactory = passiveControllerFactory;
        this.animation = animation;
    }
}
