/*
 * Lays out actors in rows: each add call appends to the current row, and newRow starts another
 * row. build places each row's actors left to right in a row group, stacks the rows upward from y
 * = 0 in the order they were created, and centres each row horizontally within the widest row.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.graphics.BaseGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupBuilder {

    /**
     * One list per row, in creation order; the constructor adds the first row so add works right
     * away.
     */
    private final List<List<Actor>> rows;
    /**
     * Index into rows of the row that add appends to.
     */
    private int currentRow = 0;

    public static GroupBuilder builder() {
        return new GroupBuilder();
    }

    public Group build() {
        BaseGroup finalGroup = new BaseGroup();
        float maxWidth = 0;
        float yOffset = 0;
        for (List<Actor> row : this.rows) {
            float rowWidth = 0;
            float rowHeight = 0;
            BaseGroup rowGroup = new BaseGroup();
            for (Actor actor : row) {
                // Adding the actor to the row group takes it out of any earlier parent.
                rowGroup.addActor(actor);
                actor.setX(rowWidth);
                rowWidth += actor.getWidth();
                if (actor.getHeight() > rowHeight) {
                    // A row is as tall as its tallest actor; actors keep their own y inside the
                    // row.
                    rowHeight = actor.getHeight();
                }
            }
            rowGroup.setSize(rowWidth, rowHeight);
            if (rowWidth > maxWidth) {
                maxWidth = rowWidth;
            }
            finalGroup.addActor(rowGroup);
            // The first row sits at y = 0, and each later row is placed above the ones before it.
            rowGroup.setY(yOffset);
            yOffset += rowGroup.getHeight();
        }
        // Example: rows of widths 40+30 (height 20) and 50 (height 15) give a 70x35 group, and the
        // second row is centred, so its x is 10.
        finalGroup.setSize(maxWidth, yOffset);
        for (Actor actor : finalGroup.getChildren()) {
            Layouts.centerXInParent(actor, finalGroup);
        }

        return finalGroup;
    }

    public GroupBuilder newRow() {
        this.rows.add(new ArrayList<>());
        this.currentRow++;
        return this;
    }

    public GroupBuilder add(Actor actor) {
        this.rows.get(this.currentRow).add(actor);
        return this;
    }

    private GroupBuilder() {
        this.rows = new ArrayList<>();
        this.rows.add(new ArrayList<>());
    }
}
