package alvoto.metaandroid.model.diet;

import java.util.List;

import alvoto.metaandroid.model.Meal;

public class MetaDietGenerator {

    /**
     * Needs the exact, case-sensitive diet name. Any other name returns null, and a null name
     * throws. "Regular" maps to MetaDietFitness.
     */
    public static MetaDiet getDiet(String dietType, Meal meal, String nutritionalGoal, List<String> restrictions) {
        MetaDiet metaDiet = null;
        switch (dietType) {
            case "Gluten free":
                return new MetaDietGlutenFree(meal, nutritionalGoal, restrictions);
            case "Vegan":
                return new MetaDietVegan(meal, nutritionalGoal, restrictions);
            case "Vegetarian":
                return new MetaDietVegetarian(meal, nutritionalGoal, restrictions);
            case "Regular":
                return new MetaDietFitness(meal, nutritionalGoal, restrictions);
        }
        return metaDiet;
    }
}
