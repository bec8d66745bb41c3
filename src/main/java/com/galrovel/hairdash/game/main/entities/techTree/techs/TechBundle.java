/*
 * A Tech that holds at most one Tech for each concrete class and forwards update to each one it
 * holds, in map order.
 */
package com.galrovel.hairdash.game.main.entities.techTree.techs;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.techTree.Tech;
import com.galrovel.hairdash.game.main.entities.techTree.TechVisitor;

public class TechBundle implements Tech {
    private ObjectMap<Class<? extends Tech>, Tech> techs = new ObjectMap<>(4);

    @Override
    public void update(TechVisitor updater) {
        for (Tech tech : techs.values()) {
            tech.update(updater);
        }
    }

    public void add(Tech tech) {
        // The key is the runtime class, so adding a second tech of the same class replaces the
        // first one.
        techs.put(tech.getClass(), tech);
    }

    public <T extends Tech> T get(Class<T> clazz) {
        // The lookup needs the exact runtime class, not a supertype, and returns null when none
        // was added. The cast is unchecked.
        return (T) techs.get(clazz);
    }
}
