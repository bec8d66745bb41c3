/*
 * One placed enemy in the editor: a touchable group that shows the enemy's idle animation and
 * keeps its type, a data HUD and its wrapper. updateData records the side the enemy comes from,
 * writes the offset and the side into the HUD labels, and mirrors the animation for LEFT. select
 * shows the HUD and turns on debug outlines, while unSelect only clears the outlines.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
class EditorNode extends BaseGroup {

    final CustomDurationAnimationActor idleActor;
    final Spawner.EnemySpawnerEnum type;
    private final EditorNodeDataHUD dataHUD;
    private final EditorNodeWrapper wrapper;
    @Setter
    Direction queue;

    EditorNode(CustomDurationAnimationActor idleActor, Spawner.EnemySpawnerEnum type, EditorNodeWrapper wrapper) {
        super(Touchable.enabled);

        this.wrapper = wrapper;

        BaseGroup ui = new BaseGroup(Touchable.enabled);
        this.type = type;
        this.idleActor = idleActor;

        dataHUD = new EditorNodeDataHUD();

        addActor(idleActor);
        addActor(ui);

        // The node takes the animation's size, so its bounds match what is drawn.
        Layouts.copySize(this, idleActor);

        Layouts.centerXInParent(dataHUD, this);
        Layouts.centerXInParent(idleActor, this);

        // place the data HUD above the actor
        dataHUD.setY(idleActor.getHeight() - dataHUD.getHeight() + 40);

        select();

        setX(0);
    }

    @Override
    public boolean remove() {
        dataHUD.remove();
        return super.remove();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity, so two nodes with equal fields still count as different.
        return this == other;
    }

    void unSelect() {
        setDebug(false);
    }

    void select() {
        dataHUD.setVisible(true);
        Array<EditorNode> node = new Array<>();
        node.add(this);
        setDebug(true);
    }

    void updateData(float offsetXFromPlayer, Direction queue) {
        this.queue = queue;
        dataHUD.getXLabel().setText("x: " + offsetXFromPlayer);
        dataHUD.getQueue().setText("Side: " + queue);
        // Centering the origin makes the -1 scale flip the sprite in place instead of around its
        // left edge.
        idleActor.setOrigin(Align.center);
        idleActor.setScaleX(queue == Direction.LEFT ? -1 : 1);
    }

    @Override
    public float getOriginX() {
        return idleActor.getOriginX();
    }

    void showData(boolean visible) {
        dataHUD.setVisible(visible);
    }
}
