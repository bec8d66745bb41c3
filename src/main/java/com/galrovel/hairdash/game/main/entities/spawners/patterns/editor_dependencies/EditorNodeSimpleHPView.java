/*
 * Editor view for a single HP square whose colour shows its side: LEFT, the default, is blue and
 * RIGHT is red. It ignores touches, has no selection behaviour, and serializes to one direction
 * name with HP type SIMPLE.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class EditorNodeSimpleHPView extends EditorNodeHPView {
    private final TextureActor hp;
    private Direction direction;

    public EditorNodeSimpleHPView(Skin skin) {
        super(Touchable.disabled);
        direction = Direction.LEFT;
        hp = Layouts.whiteSquare(skin, Color.BLUE);

        // The cast requires the skin region to come from a texture atlas; its original sizes give
        // the square the bar's untrimmed dimensions.
        TextureAtlas.AtlasRegion hpRegion = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/enemy_health_blue_slim");

        hp.setSize(hpRegion.originalWidth, hpRegion.originalHeight);
        // The group is sized to match the square so parents can lay it out, as
        // EditorNodeHardSwiftHPBuilderView does with getWidth and getHeight.
        Layouts.copySize(this, hp);

        addActor(hp);
    }

    @Override
    public void switchSide(Direction direction) {
        this.direction = direction;
        // Colour is the only visual change; any direction other than RIGHT shows blue.
        hp.setColor(direction == Direction.RIGHT ? Color.RED : Color.BLUE);
    }

    @Override
    public Direction getDirection() {
        return direction;
    }


    @Override
    public void unSelect() {

    }

    @Override
    public void select() {

    }

    @Override
    public String[] getHPs() {
        return new String[]{direction.name()};
    }

    @Override
    public EnemyBuilderHPType getHPType() {
        return EnemyBuilderHPType.SIMPLE;
    }

    @Override
    public boolean isHPBossBehavior() {
        return false;
    }

    @Override
    public HPBossBehavior asHPBossBehavior() {
        return null;
    }

    @Override
    public EditorNodeHPView copy(Skin skin) {
        EditorNodeSimpleHPView simpleHP = new EditorNodeSimpleHPView(skin);
        simpleHP.switchSide(direction);

        return simpleHP;
    }
}
