/*
 * Two parallel lists kept in step by add, so index i of ids and of jumps describe the same
 * configured id. The getters return the live lists, not copies.
 */
package com.belrozo.adn.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered ids of one category with their jump chances, read by the same index.
 */
public class ADStratifiedEntry {

    private final List<String> ids = new ArrayList<>();
    private final List<Integer> jumps = new ArrayList<>();

    public void add(String id, int jump) {
        ids.add(id);
        jumps.add(jump);
    }

    public List<String> getIds() {
        return ids;
    }

    public List<Integer> getJumps() {
        return jumps;
    }
}
