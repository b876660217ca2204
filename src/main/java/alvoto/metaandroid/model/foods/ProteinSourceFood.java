/*
 * Protein-source FoodItem; name and groups go straight to FoodItem.
 */
package alvoto.metaandroid.model.foods;

public class ProteinSourceFood extends FoodItem {
    public ProteinSourceFood(String name, String... groups) {
        super(name, groups);
    }
}
