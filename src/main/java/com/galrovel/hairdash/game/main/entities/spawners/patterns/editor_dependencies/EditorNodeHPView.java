/*
 * Base for editor views that show an enemy's HP setup. Subclasses supply side, selection,
 * serialized HP strings, HP type, boss behaviour and copying, while this class stores a level and
 * a relative level.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;

public abstract class EditorNodeHPView extends BaseGroup {
    private int level = 1;
    private int relativeLevel = 0;

    EditorNodeHPView(Touchable touchable) {
        super(touchable);
    }

    public abstract void switchSide(Direction direction);

    public abstract Direction getDirection();

    public abstract void unSelect();

    public abstract void select();

    public abstract String[] getHPs();

    public abstract EnemyBuilderHPType getHPType();

    public abstract boolean isHPBossBehavior();

    public abstract HPBossBehavior asHPBossBehavior();

    public abstract EditorNodeHPView copy(Skin skin);

    public void setLevel(int level) {
        // Values below 1 are ignored, so level never drops under 1; for example, setLevel(0) keeps
        // the previous value.
        if (level < 1) return;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int getRelativeLevel() {
        return relativeLevel;
    }

    /**
     * Unlike setLevel, this setter has no range check.
     */
    public void setRelativeLevel(int relativeLevel) {
        this.relativeLevel = relativeLevel;
    }
}
