/*
 * Declares the four goal generators; each returns a list of meals, and each meal is a list of food
 * items.
 */
package alvoto.metaandroid.model.diet;

import java.util.List;

import alvoto.metaandroid.model.foods.FoodItem;

public interface MetaDietInterface {

    public List<List<FoodItem>> generateMuscleSizeDiet();

    public List<List<FoodItem>> generateGainWeightDiet();

    public List<List<FoodItem>> generateLoseWeightDiet();

    public List<List<FoodItem>> generateBalancedNutritionDiet();

}
