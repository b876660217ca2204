/*
 * Maps a diet-type string to the matching MetaDiet subclass and passes meal, goal and restrictions
 * straight through, so restriction filtering runs as each object is built. An unrecognized type
 * returns null, and a null type throws NullPointerException from the string switch.
 */
package alvoto.metaandroid.model.diet;

import java.util.List;

import alvoto.metaandroid.model.GoalsConstants;
import alvoto.metaandroid.model.Meal;

public class MetaDietGenerator {

    public static MetaDiet getDiet(String dietType, Meal meal, String nutritionalGoal, List<String> restrictions) {
        switch (dietType) {
            case GoalsConstants.DietType.GLUTEN_FREE:
                return new MetaDietGlutenFree(meal, nutritionalGoal, restrictions);
            case GoalsConstants.DietType.VEGAN:
                return new MetaDietVegan(meal, nutritionalGoal, restrictions);
            case GoalsConstants.DietType.VEGETARIAN:
                return new MetaDietVegetarian(meal, nutritionalGoal, restrictions);
            case GoalsConstants.DietType.FITNESS:
                return new MetaDietFitness(meal, nutritionalGoal, restrictions);
        }
        return null;
    }
}
