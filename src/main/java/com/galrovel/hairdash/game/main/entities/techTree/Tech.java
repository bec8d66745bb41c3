/*
 * A tech-tree node that passes itself to a TechVisitor to be updated.
 */
package com.galrovel.hairdash.game.main.entities.techTree;

public interface Tech {
    void update(TechVisitor updater);
}
