/*
 * Fat-source FoodItem; name and groups go straight to FoodItem.
 */
package alvoto.metaandroid.model.foods;

public class FatSourceFood extends FoodItem {
    public FatSourceFood(String name, String... groups) {
        super(name, groups);
    }
}
