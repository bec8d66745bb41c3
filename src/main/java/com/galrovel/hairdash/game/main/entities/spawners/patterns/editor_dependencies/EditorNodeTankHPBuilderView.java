/*
 * Edits an enemy's hit-point count in the pattern editor. The count is shown as a top HP view plus
 * extra HP views that all face the top one's direction. Green and black control squares add or pop
 * extras through the shared addHP runnable, and setHPNumber rebuilds them through the same
 * runnable. switchSide turns every view to one direction, and getHPs reports one direction name
 * per HP under the COUNT type.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditorNodeTankHPBuilderView extends EditorNodeHPView {
  private final EditorNodeSimpleHPView topHP;
  /**
   * Extras only; the top HP is not included, so the total count is size() + 1.
   */
  private List<EditorNodeSimpleHPView> hpList = new ArrayList<>();
  private final Runnable addHP;

  public EditorNodeTankHPBuilderView(Skin skin) {
    super(Touchable.enabled);
    topHP = new EditorNodeSimpleHPView(skin);

    VerticalGroup hps = new VerticalGroup();
    hps.setTouchable(Touchable.enabled);
    // Each square is half the top HP's width, so the pair sits side by side across the top HP.
    TextureActor createHPView = Layouts.whiteSquare(skin, topHP.getWidth() / 2, topHP.getHeight(), Color.GREEN);
    TextureActor removeHP = Layouts.whiteSquare(skin, topHP.getWidth() / 2, topHP.getHeight(), Color.BLACK);

    addHP = () -> {
      EditorNodeSimpleHPView hp = new EditorNodeSimpleHPView(skin);
      // A new extra copies the top HP's current side, matching what switchSide applies to all of
      // them.
      hp.switchSide(topHP.getDirection());
      hpList.add(hp);
      hps.addActor(hp);
    };

    hps.space(1);
    createHPView.setTouchable(Touchable.enabled);
    createHPView.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        addHP.run();
        return true;
      }
    });

    removeHP.setTouchable(Touchable.enabled);
    removeHP.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (hpList.size() == 0) {
          return true;
        }

        // Pops the newest extra and detaches its actor; the empty check above keeps the top HP as
        // the minimum.
        hpList.remove(hpList.size() - 1).remove();
        return true;
      }
    });

    BaseGroup controls = new BaseGroup(Touchable.enabled);
    // Keep touches on the controls from reaching the parent node
    controls.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        event.setBubbles(false);
        return true;
      }
    });
    controls.addActor(removeHP);
    controls.addActor(createHPView);

    Layouts.centerXInParent(topHP, this);
    Layouts.centerXInParent(hps, this);
    Layouts.copySize(controls, topHP);

    createHPView.setX(removeHP.getRight());
    controls.setHeight(createHPView.getHeight());
    // The HP group starts at the top HP's Y.
    hps.setY(topHP.getY());

    // Controls go in first, so extras appended later sit after them in the vertical group.
    hps.addActor(controls);

    addActor(topHP);
    addActor(hps);
  }

  /**
   * The top HP counts toward the number: setHPNumber(4) clears the list and then adds three
   * extras, while 0 or 1 leaves only the top.
   */
  public void setHPNumber(int number) {
    clearHPs();
    addRemainingHPs(number);
  }

  private void addRemainingHPs(int number) {
    for (int i = 1; i < number; i++) {
      addHP.run();
    }
  }

  private void clearHPs() {
    // Detaches each actor, then removes it through the iterator rather than the list so iteration
    // stays valid.
    for (Iterator<EditorNodeSimpleHPView> it = hpList.iterator(); it.hasNext(); ) {
      it.next().remove();
      it.remove();
    }
  }

  @Override
  public void switchSide(Direction direction) {
    // Every extra receives the same direction as the top, with no alternation.
    topHP.switchSide(direction);

    for (EditorNodeSimpleHPView hpView : hpList) {
      hpView.switchSide(direction);
    }
  }

  @Override
  public Direction getDirection() {
    return topHP.getDirection();
  }


  @Override
  public void unSelect() {
  }

  @Override
  public void select() {
  }

  @Override
  public String[] getHPs() {
    String[] hps = new String[1 + hpList.size()];
    hps[0] = topHP.getDirection().name();
    for (int i = 0; i < hpList.size(); i++) {
      // Each slot repeats the top HP's direction, which every extra already shares, so the array
      // length carries the count.
      hps[i + 1] = topHP.getDirection().name();
    }

    return hps;
  }

  @Override
  public EnemyBuilderHPType getHPType() {
    return EnemyBuilderHPType.COUNT;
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
    EditorNodeTankHPBuilderView tankHP = new EditorNodeTankHPBuilderView(skin);
    // Copies the total count, top included, and then this view's direction.
    tankHP.setHPNumber(hpList.size() + 1);
    tankHP.switchSide(this.getDirection());
    return tankHP;
  }
}
