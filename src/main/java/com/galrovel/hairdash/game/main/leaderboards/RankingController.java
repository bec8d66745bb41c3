/*
 * Shows the player's best score next to a ranking cup icon as a widget that can sit in the
 * currency top bar. The constructor reads the best score once from ScoreManager and builds a
 * CurrencyViewHD with the HDSkin service; the value is not refreshed afterwards.
 */
package com.galrovel.hairdash.game.main.leaderboards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.home.CurrencyViewHD;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class RankingController extends Container<Actor> implements CurrencyTopBarResizable.CurrencyObserver {

  public RankingController(ScoreManager scoreManager) {
    HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
    CurrencyViewHD view = computeView(hdSkin, scoreManager.getBestScore());
    setActor(view);
  }

  private static CurrencyViewHD computeView(Skin hdSkin, int bestScore) {
    TextureActor cup = Layouts.actor(hdSkin, "Hd/UI/Icons/menu_ranking");
    BaseGroup cupIcon = new BaseGroup();
    CurrencyViewHD view = new CurrencyViewHD(UIS.iconShadowPadBot(cupIcon), Utility.nullRunnable());

    Layouts.copySize(cupIcon, cup);
    //noinspection MagicNumber
    cupIcon.setSize(78, 78);

    Layouts.centerInParent(cup, cupIcon);
    cupIcon.addActor(cup);

    view.label().setText(bestScore);

    // Energy and the plus button are hidden, leaving only the cup and the score.
    view.energy().setVisible(false);
    view.plusButton().setVisible(false);

    view.invalidate();
    return view;
  }

  @Override
  public Actor asActor() {
    return this;
  }

  @Override
  public void unsubscribe() {

  }
}
