/*
 * Immutable event pairing a boolean flag with an int id, both set only in the constructor.
 */
package models;

public class BespokedModel {

    private int id;
    private boolean event;

    public BespokedModel(boolean event, int id) {
        this.event = event;
        this.id = id;
    }

    public boolean getEvent() {
        return event;
    }

    public int getId() {
        return id;
    }
}
