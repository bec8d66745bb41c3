package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A node's controls follow it with an infinite follow (EditorNodeHUD), which keeps following past 100 seconds. */
class FollowActionTest {

    @Test
    void anInfiniteFollowNeverEnds() {
        Actor node = new Actor();
        Actor controls = new Actor();
        controls.addAction(CustomActions.followAction(node));
        // Runs 150 seconds, past the 100-second mark; a follow that ended there would no longer
        // move the controls.
        for (int second = 0; second < 150; second++) controls.act(1f);

        node.setPosition(40, 10);
        // One more step is needed to apply the node's new position.
        controls.act(1f);

        assertEquals(40, controls.getX());
        assertEquals(10, controls.getY());
    }
}
