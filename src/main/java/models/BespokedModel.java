package models;

/**
 * Pairs an id with a flag; both are fixed at construction.
 */
public class BespokedModel {

    private int id;
    private boolean even;

    public BespokedModel(boolean even, int id) {
        this.even = even;
        this.id = id;
    }

    public boolean getEven() {
        return even;
    }

    public int getId() {
        return id;
    }
}
