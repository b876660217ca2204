/*
 * String values for diet type, fitness goal and food restriction, grouped into nested classes.
 * MetaUser stores these strings directly and defaults to LOSE_WEIGHT and FITNESS. They are
 * compile-time constants, so they are inlined into any code that uses them, and that code must be
 * recompiled after a change.
 */
package alvoto.metaandroid.model;

public final class GoalsConstants {
    public final class DietType {
        public static final String GLUTEN_FREE = "Gluten free";
        public static final String VEGAN = "Vegan";
        public static final String VEGETARIAN = "Vegetarian";
        /**
         * Code refers to this one as FITNESS, but the stored value is the text "Regular".
         */
        public static final String FITNESS = "Regular";

    }

    public final class FitnessGoal {
        public static final String LOSE_WEIGHT = "Lose weight";
        public static final String GAIN_WEIGHT = "Gain weight";
        public static final String BALANCED_NUTRITION = "Balanced nutrition";
        public static final String GAIN_MUSCLE = "Gain muscle";
    }

    public final class Restriction {
        public static final String PEANUTS = "Peanuts";
        public static final String TREE_NUTS = "Tree nuts";
        public static final String SOY = "Soy";
        public static final String DAIRY = "Dairy";
        public static final String EGGS = "Eggs";
        public static final String SESAME = "Sesame";
        public static final String FISH = "Fish";
        public static final String SHELLFISH = "Shellfish";
        public static final String GLUTEN = "Gluten";
        public static final String PORK = "Pork";
        /**
         * Unlike the other restrictions, this value marks food not tested for allergens rather
         * than naming an ingredient.
         */
        public static final String ALLERGENS = "Food not tested for allergens";
    }
}
