/*
 * Carbohydrate-source FoodItem; name and groups go straight to FoodItem.
 */
package alvoto.metaandroid.model.foods;

public class CarbSourceFood extends FoodItem {
    public CarbSourceFood(String name, String... groups) {
        super(name, groups);
    }
}
