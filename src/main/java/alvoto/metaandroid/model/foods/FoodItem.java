package alvoto.metaandroid.model.foods;

import java.util.ArrayList;
import java.util.List;

import alvoto.metaandroid.model.GoalsConstants;

/**
 * A food of a restaurant's meal. Its allergens are the database group keys it came under: a key
 * that names an allergen is kept as its GoalsConstants.Restriction text, so it matches the user's
 * restrictions; any other key (vegan, vegetarian, ...) is kept as it is.
 */
public class FoodItem {
    private String mName;
    private List<String> mAllergens = new ArrayList<>();

    public FoodItem(String name, String... groups) {
        mName = name;
        for (String group : groups) {
            mAllergens.add(toRestriction(group));
        }
    }

    public String getName() {
        return mName;
    }

    public List<String> getAllergens() {
        return mAllergens;
    }

    private static String toRestriction(String group) {
        switch (group) {
            case "peanuts":
                return GoalsConstants.Restriction.PEANUTS;
            case "treenuts":
                return GoalsConstants.Restriction.TREE_NUTS;
            case "soy":
                return GoalsConstants.Restriction.SOY;
            case "dairy":
                return GoalsConstants.Restriction.DAIRY;
            case "eggs":
                return GoalsConstants.Restriction.EGGS;
            case "sesame":
                return GoalsConstants.Restriction.SESAME;
            case "fish":
                return GoalsConstants.Restriction.FISH;
            case "shellfish":
                return GoalsConstants.Restriction.SHELLFISH;
            case "gluten":
                return GoalsConstants.Restriction.GLUTEN;
            case "pork":
                return GoalsConstants.Restriction.PORK;
            case "notAnalyzed":
                return GoalsConstants.Restriction.ALLERGENS;
            default:
                return group;
        }
    }
}
