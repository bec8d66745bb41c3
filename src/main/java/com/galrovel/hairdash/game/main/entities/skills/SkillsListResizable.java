/*
 * Builds a full-screen overlay: a half-transparent black backdrop, a centered 400-unit-wide frame
 * listing the player's level and XP, every skill and a SKILLS title, and a transparent touch zone
 * on top. Tapping anywhere removes the overlay from its parent and then runs onCompletion. The
 * frame's content is stacked from the bottom up while a running height is summed, and the frame
 * takes that height at the end. layout keeps backdrop and touch zone covering the overlay with the
 * frame centered; resize sets the new bounds and reruns it.
 */
package com.galrovel.hairdash.game.main.entities.skills;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import java.util.Collections;
import java.util.List;

public class SkillsListResizable extends NonOpaqueResizable {
    private final Actor bkg;
    private final Frame frame;
    private final Group touchZone;

    public SkillsListResizable(Runnable onCompletion, SkillsManager skillsManager, ExperienceManager experienceManager, Skin skin) {
        setTouchable(Touchable.enabled);

        bkg = Layouts.whiteSquare(skin, Color.BLACK);
        // Alpha is set on the actor's own color, so the black square draws at half opacity.
        bkg.getColor().a = 0.5f;
        frame = new Frame("UI/GameUI/tutorial/frame", skin);
        frame.setTouchable(Touchable.enabled);
        touchZone = new Group();
        touchZone.setTouchable(Touchable.enabled);
        touchZone.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                (SkillsListResizable.this).remove();
                onCompletion.run();
                // Returning true claims the touch, so scene2d routes the rest of that touch to
                // this listener.
                return true;
            }
        });
        addActor(bkg);
        addActor(frame);

        FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        BitmapFontWrap font2 = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        BitmapFontWrap goldenFont = FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt");

        int height = 0;
        int currentLevel = experienceManager.getCurrentLevel();
        int currentXP = experienceManager.getCurrentXPPastPreviousLevel();
        int neededXP = experienceManager.getNeededXPForLevelBasedOnPrevious();
        // Width is set now so centerXInParent can center labels before the final height is known;
        // the height is replaced at the end.
        frame.setSize(400, 1);

        ScalableLabel levelLabel = new ScalableLabel(font2, 20).setText("Level " + currentLevel + " (" + currentXP + "/" + neededXP + " XP)");

        frame.addActor(levelLabel);
        Layouts.centerXInParent(levelLabel, frame);
        levelLabel.moveBy(0, 10);
        levelLabel.setColor(Color.GRAY);

        // Running height covers the 10-unit lift of the level line, the line itself and a 25-unit
        // gap; a 20-unit-high line gives 55.
        height += 10 + levelLabel.getHeight() + 25;

        List<Skill> skills = skillsManager.getSkills();
        // getSkills returns a new list, so reversing this view changes only that copy. The
        // reversal is needed because rows are stacked from the bottom: the manager's first skill,
        // placed last, ends up at the top.
        List<Skill> reversedList = skills.subList(0, skills.size());
        Collections.reverse(reversedList);

        for (Skill skill : reversedList) {
            ScalableLabel skillHeader = new ScalableLabel(goldenFont, 25).setText(skill.getId().getName());
            ScalableLabel skillText = new ScalableLabel(font2, 20).setText(skill.getDescription());
            // Skills still at level 0 are shown in gray.
            if (skill.getLevel() == 0) {
                skillHeader.setColor(Color.GRAY);
                skillText.setColor(Color.GRAY);
            }
            frame.addActor(skillHeader);
            frame.addActor(skillText);

            Layouts.centerXInParent(skillHeader, frame);
            Layouts.centerXInParent(skillText, frame);

            // Each row puts the description at the running height and its name right above it,
            // then leaves 10 units before the next row.
            skillText.setY(height);
            height += skillText.getHeight();
            skillHeader.setY(height);
            height += +skillHeader.getHeight() + 10;
        }
        // 15-unit gap, then the title, then a 5-unit margin at the very top.
        height += 15;
        ScalableLabel skillsTitle = new ScalableLabel(font2, 40).setText("SKILLS");
        frame.addActor(skillsTitle);
        Layouts.centerXInParent(skillsTitle, frame);
        skillsTitle.setY(height);
        height += skillsTitle.getHeight() + 5;

        // Final frame height equals the total stacked content.
        frame.setSize(400, height);

        // Added last so it lies above the frame and catches taps over the whole overlay.
        addActor(touchZone);
        // Lays out with the current size; resize repeats this with new bounds.
        layout();
    }


    @Override
    public void show() {
        super.show();
    }


    @Override
    public void resize(float width, float height) {
        // Overlay fills the given area from the origin.
        setBounds(0, 0, width, height);
        layout();
    }

    private void layout() {
        bkg.setSize(getWidth(), getHeight());
        Layouts.center(frame, this);
        touchZone.setSize(getWidth(), getHeight());
    }


}
