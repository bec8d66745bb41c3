/*
 * Editor view for a list-type HP: a top HP square whose side is set from outside, plus a vertical
 * stack of extra HP bars. Red and blue buttons add bars and a black button removes them, last
 * added first. hpList and the bar actors that follow controls in hps must stay in step, because
 * removal pops both together. getHPs and copy write the top side first, then the stack in
 * insertion order, which is the order setHPs expects.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.List;

public class EditorNodeHardSwiftHPBuilderView extends EditorNodeHPView {
    private final EditorNodeSimpleHPView topHP;
    private final List<Direction> hpList;
    /**
     * Single entry point for adding a stacked HP, so the list entry and its bar actor are appended
     * together.
     */
    private final Consumer<Direction> addHP;
    private final VerticalGroup hps;
    private int hpCount = 1;

    public EditorNodeHardSwiftHPBuilderView(Skin skin) {
        super(Touchable.enabled);
        hpList = new ArrayList<>();

        topHP = new EditorNodeSimpleHPView(skin);

        hps = new VerticalGroup();
        hps.setTouchable(Touchable.enabled);

        Supplier<Actor> leftHP = () ->  new TextureActor(skin.getRegion("UI/GameUI/enemy_health_red_slim"));
        Supplier<Actor> rightHP = () -> new TextureActor(skin.getRegion("UI/GameUI/enemy_health_blue_slim"));

        TextureActor addLeftHP = Layouts.whiteSquare(skin, topHP.getWidth() / 2f, topHP.getHeight(), Color.RED);
        TextureActor addRightHP = Layouts.whiteSquare(skin, topHP.getWidth() / 2f, topHP.getHeight(), Color.BLUE);
        TextureActor removeHP = Layouts.whiteSquare(skin, topHP.getWidth(), topHP.getHeight(), Color.BLACK);


        addHP = direction -> {
            hpList.add(direction);
            // RIGHT shows the red bar and LEFT the blue one, matching the colours
            // EditorNodeSimpleHPView uses for each side.
            hps.addActor(direction == Direction.RIGHT ? leftHP.get() : rightHP.get());
        };

        // The red button adds a RIGHT entry and the blue button adds a LEFT entry.
        addLeftHP.setTouchable(Touchable.enabled);
        addLeftHP.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addHP.accept(Direction.RIGHT);
                return true;
            }

        });

        addRightHP.setTouchable(Touchable.enabled);
        addRightHP.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addHP.accept(Direction.LEFT);
                return true;
            }
        });


        removeHP.setTouchable(Touchable.enabled);
        removeHP.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (removeHP()) {
                    return true;
                }
                return true;
            }
        });

        BaseGroup controls = new BaseGroup(Touchable.enabled);
        controls.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stopping bubbling keeps touches on the buttons from propagating to listeners on
                // this view or its ancestors.
                event.setBubbles(false);
                return true;
            }
        });

        controls.addActor(removeHP);
        controls.addActor(addLeftHP);
        controls.addActor(addRightHP);

        Layouts.centerXInParent(topHP, this);
        Layouts.centerXInParent(hps, this);

        // Controls start at the top HP's size; the width is kept, so each add button is half of
        // it, and the height is replaced below.
        Layouts.copySize(controls, topHP);
        addRightHP.setX(addLeftHP.getRight());

        // The height fits the add-button row plus the remove bar placed on top of it; for example,
        // a 40x8 top HP gives 20x8 add buttons, a 40x8 remove bar and a 40x16 controls group.
        controls.setHeight(addLeftHP.getHeight() + removeHP.getHeight());
        removeHP.setY(controls.getHeight() - removeHP.getHeight());

        hps.setY(topHP.getY());

        // Added first, so controls stay the first child of hps and stacked bars always follow it.
        hps.addActor(controls);

        this.addActor(topHP);
        this.addActor(hps);
    }

    @Override
    public void switchSide(Direction direction) {
        topHP.switchSide(direction);
    }

    @Override
    public Direction getDirection() {
        return topHP.getDirection();
    }

    /**
     * Precondition: directions holds at least the top side, because an empty array fails on the
     * index. The existing stack is cleared first, so this replaces rather than appends; for
     * example, [LEFT, RIGHT, RIGHT] gives a blue top and two red bars.
     */
    public void setHPs(Direction[] directions) {
        clearHPs();
        switchSide(directions[0]);
        for (int i = 1; i < directions.length; i++) {
            addHP.accept(directions[i]);
        }
    }

    private void clearHPs() {
        while (!hpList.isEmpty()) removeHP();
    }


    private boolean removeHP() {
        // Returns true when there was nothing to remove, and false after popping the last list
        // entry and its bar, which is the last child of hps.
        if (hpList.size() == 0) return true;

        hpList.remove(hpList.size() - 1);
        hps.removeActor(hps.getChildren().get(hps.getChildren().size - 1));

        return false;
    }

    @Override
    public void unSelect() {

    }

    @Override
    public void select() {

    }

    @Override
    public String[] getHPs() {
        // Top side first, then stacked sides; for example, top LEFT with stack [RIGHT, LEFT] gives
        // LEFT, RIGHT, LEFT.
        String[] hps = new String[1 + hpList.size()];
        hps[0] = topHP.getDirection().name();
        for (int i = 0; i < hpList.size(); i++) {
            hps[i + 1] = hpList.get(i).name();
        }
        return hps;
    }

    @Override
    public EnemyBuilderHPType getHPType() {
        return EnemyBuilderHPType.LIST;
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
        EditorNodeHardSwiftHPBuilderView hardHP = new EditorNodeHardSwiftHPBuilderView(skin);
        // setHPs expects the top direction first, followed by the stacked ones
        Direction[] dirs = new Direction[1 + hpList.size()];
        dirs[0] = getDirection();
        for (int i = 0; i < hpList.size(); i++) dirs[i + 1] = hpList.get(i);

        hardHP.setHPs(dirs);
        hardHP.switchSide(getDirection());

        return hardHP;
    }

    public int getHpCount() {
        return hpCount;
    }

}
