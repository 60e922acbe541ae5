/*
 * A state's id and name. The ArrayAdapter behind the spinner shows each row through toString, so
 * the name is displayed and the id stays with the selected item.
 */
package com.norvalia.beans;

public class State {
    private final int stateId;
    private final String stateName;

    public State(int stateId, String stateName) {
        this.stateId = stateId;
        this.stateName = stateName;
    }

    public int getStateId() { return stateId; }
    public String getStateName() { return stateName; }

    /** The spinner row shows the name. */
    @Override
    public String toString() { return stateName; }
}
