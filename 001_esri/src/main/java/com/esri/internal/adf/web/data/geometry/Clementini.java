package com.esri.internal.adf.web.data.geometry;

/**
 * Utility class for working with topological relations.
 */
public class Clementini {

    /**
     * Private constructor to avoid instantiation of this class.
     */
	private Clementini() { }

    /**
     * Computes the inverse of the given relation, is it the opposite
     * "direction" - i.e., inverseRelate(CONTAIN) = INSIDE
     *                     inverseRelate(INSIDE) = CONTAIN.
     * Any other relation is returned unchanged.
     *
     * @return The inverse of the given relation.
     */
    public static RelationEnum inverseRelate (RelationEnum relation) {
        // Only CONTAIN and INSIDE are swapped; every other value reaches default and comes back as
        // given. A null relation throws NullPointerException at the enum switch.
        RelationEnum returnRelation = relation;
        switch (returnRelation) {

            case CONTAIN:
                returnRelation = RelationEnum.INSIDE;
                break;
            case INSIDE:
                returnRelation = RelationEnum.CONTAIN;
                break;
            default:
                break;
        }
        return returnRelation;
    }
}
