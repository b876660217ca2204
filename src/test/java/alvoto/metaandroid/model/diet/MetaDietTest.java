/*
 * Tests the diet model through MetaDietGenerator and the MetaDiet subclasses. They check which
 * class a diet name selects, how a goal text sets the count of proteins, carbs and fats in each
 * meal, how restrictions drop foods by their allergen texts, how priority names reorder foods, and
 * how meatless diets choose proteins. Each test builds its own Meal, so no state is shared between
 * tests. The helpers reduce the produced meals to names or kind letters, so each expectation is
 * one list comparison.
 */
package alvoto.metaandroid.model.diet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import alvoto.metaandroid.model.GoalsConstants;
import alvoto.metaandroid.model.Meal;
import alvoto.metaandroid.model.foods.CarbSourceFood;
import alvoto.metaandroid.model.foods.FatSourceFood;
import alvoto.metaandroid.model.foods.FoodItem;
import alvoto.metaandroid.model.foods.ProteinSourceFood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MetaDietTest {

    /**
     * Restriction list for tests in which no food should be removed.
     */
    private static final List<String> NONE = Collections.emptyList();

    /**
     * Copies into an ArrayList, which, unlike the fixed-size Arrays.asList view, allows adding and
     * removing.
     */
    private static List<ProteinSourceFood> proteins(ProteinSourceFood... foods) {
        return new ArrayList<>(Arrays.asList(foods));
    }

    /**
     * Carbs named c1 to cN in that order, for example c1, c2, c3 for 3; a count of 0 gives an
     * empty list.
     */
    private static List<CarbSourceFood> carbs(int count) {
        List<CarbSourceFood> carbs = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            carbs.add(new CarbSourceFood("c" + i));
        }
        return carbs;
    }

    /**
     * Keeps both the meal boundaries and the order of foods within each meal, so tests can assert
     * exact placement.
     */
    private static List<List<String>> names(List<List<FoodItem>> meals) {
        List<List<String>> names = new ArrayList<>();
        for (List<FoodItem> meal : meals) {
            List<String> mealNames = new ArrayList<>();
            for (FoodItem food : meal) {
                mealNames.add(food.getName());
            }
            names.add(mealNames);
        }
        return names;
    }

    /** Each meal as its kinds in order: P protein, C carb, F fat. */
    private static List<String> shapes(List<List<FoodItem>> meals) {
        List<String> shapes = new ArrayList<>();
        for (List<FoodItem> meal : meals) {
            StringBuilder shape = new StringBuilder();
            for (FoodItem food : meal) {
                // Any food that is neither a protein nor a carb counts as F.
                shape.append(food instanceof ProteinSourceFood ? 'P' : food instanceof CarbSourceFood ? 'C' : 'F');
            }
            shapes.add(shape.toString());
        }
        return shapes;
    }

    @Test
    public void regularDietBuildsMuscleMealsWithoutRestrictedFoods() {
        Meal meal = new Meal(
                proteins(new ProteinSourceFood("Tofu", "vegan"), new ProteinSourceFood("chicken"), new ProteinSourceFood("beef")),
                new ArrayList<>(Arrays.asList(new CarbSourceFood("rice"), new CarbSourceFood("pasta", "gluten"),
                        new CarbSourceFood("lentils"), new CarbSourceFood("bread", "gluten"))),
                new ArrayList<>(Arrays.asList(new FatSourceFood("peanut butter", "peanuts"), new FatSourceFood("avocado"))));

        MetaDiet diet = MetaDietGenerator.getDiet("Regular", meal, "Gain muscle",
                Collections.singletonList(GoalsConstants.Restriction.PEANUTS));

        // Expected: one Gain muscle meal of two proteins, two carbs and one fat, in this order,
        // without Tofu, rice, bread or the peanut butter that PEANUTS removes.
        assertEquals(Collections.singletonList(Arrays.asList("chicken", "beef", "lentils", "pasta", "avocado")),
                names(diet.getDietMeals()));
    }

    @Test
    public void dietTypeNamesPickTheirClassesAndAnUnknownOneGivesNull() {
        // Only the returned class is checked, so an empty meal and goal are enough.
        Meal meal = new Meal(proteins(), carbs(0), new ArrayList<FatSourceFood>());
        assertTrue(MetaDietGenerator.getDiet("Regular", meal, "", NONE) instanceof MetaDietFitness);
        assertTrue(MetaDietGenerator.getDiet("Gluten free", meal, "", NONE) instanceof MetaDietGlutenFree);
        assertTrue(MetaDietGenerator.getDiet("Vegan", meal, "", NONE) instanceof MetaDietVegan);
        assertTrue(MetaDietGenerator.getDiet("Vegetarian", meal, "", NONE) instanceof MetaDietVegetarian);
        // Name matching is case-sensitive, so lower-case "vegan" selects no diet.
        assertNull(MetaDietGenerator.getDiet("vegan", meal, "", NONE));
    }

    /** Four proteins, six carbs and two fats, split by each goal's quotas. */
    private static List<String> regularShapes(String goal) {
        Meal meal = new Meal(proteins(new ProteinSourceFood("p1"), new ProteinSourceFood("p2"),
                new ProteinSourceFood("p3"), new ProteinSourceFood("p4")), carbs(6),
                new ArrayList<>(Arrays.asList(new FatSourceFood("f1"), new FatSourceFood("f2"))));
        List<List<FoodItem>> meals = MetaDietGenerator.getDiet("Regular", meal, goal, NONE).getDietMeals();
        // An unrecognised goal gives null meals, which is passed through as null.
        return meals == null ? null : shapes(meals);
    }

    @Test
    public void goalTextPicksTheMealQuotas() {
        // Lose weight: two proteins, one carb and both fats go to the first meal, and the second
        // meal takes the other two proteins and one carb.
        assertEquals(Arrays.asList("PPCFF", "PPC"), regularShapes("Lose weight"));
        // Gain weight: two meals of one protein, three carbs and one fat use all 6 carbs and both
        // fats, leaving two proteins unused.
        assertEquals(Arrays.asList("PCCCF", "PCCCF"), regularShapes("Gain weight"));
        // Gain muscle: two meals of two proteins, two carbs and one fat use all 4 proteins, 4 of
        // the 6 carbs and both fats.
        assertEquals(Arrays.asList("PPCCF", "PPCCF"), regularShapes("Gain muscle"));
        // Balanced nutrition: three meals take one protein each, so p4 is left out, and two carbs
        // each, so all 6 are used.
        assertEquals(Arrays.asList("PCCFF", "PCC", "PCC"), regularShapes("Balanced nutrition"));
        // A text naming two goals gets the Lose weight quotas.
        assertEquals(Arrays.asList("PPCFF", "PPC"), regularShapes("Lose weight, then gain weight"));
        // Stay fit is not a recognised goal.
        assertNull(regularShapes("Stay fit"));
    }

    @Test
    public void restrictionsRemoveFoodsByTheirAllergenTexts() {
        ProteinSourceFood ham = new ProteinSourceFood("Ham", "pork", "notAnalyzed");
        ProteinSourceFood tofu = new ProteinSourceFood("Tofu", "vegan");
        CarbSourceFood bread = new CarbSourceFood("Bread", "gluten");
        FatSourceFood walnuts = new FatSourceFood("Walnuts", "treenuts");
        // Allergen codes come back as display texts, while the code "vegan" comes back unchanged.
        assertEquals(Arrays.asList("Pork", "Food not tested for allergens"), ham.getAllergens());
        assertEquals(Collections.singletonList("vegan"), tofu.getAllergens());

        // Expected: ALLERGENS drops both Ham entries, GLUTEN drops Bread and TREE_NUTS drops
        // Walnuts, leaving only Tofu.
        MetaDiet diet = new MetaDietFitness(new Meal(proteins(ham, tofu, ham),
                new ArrayList<>(Collections.singletonList(bread)), new ArrayList<>(Collections.singletonList(walnuts))),
                "Balanced nutrition", Arrays.asList(GoalsConstants.Restriction.ALLERGENS,
                GoalsConstants.Restriction.GLUTEN, GoalsConstants.Restriction.TREE_NUTS));

        // The test reads the food lists as fields directly, from within the same package.
        assertEquals(Collections.singletonList(tofu), diet.mProteinSourceFoods);
        assertTrue(diet.mCarbSourceFoods.isEmpty());
        assertTrue(diet.mFatSourceFoods.isEmpty());
    }

    @Test
    public void prioritizeMovesNamedFoodsToTheFrontLaterNamesFirst() {
        // This diet exists only so that prioritizeProteinItems can be called.
        MetaDiet diet = new MetaDietFitness(new Meal(proteins(), carbs(0), new ArrayList<FatSourceFood>()), "", NONE);
        LinkedList<ProteinSourceFood> foods = new LinkedList<>(proteins(new ProteinSourceFood("a"),
                new ProteinSourceFood("B"), new ProteinSourceFood("c"), new ProteinSourceFood("d")));

        // Names match without regard to case, and x matches nothing. Each found name moves to the
        // front in turn: c gives c, a, B, d, then b gives B, c, a, d.
        diet.prioritizeProteinItems(foods, new String[]{"c", "b", "x"});
        List<String> order = new ArrayList<>();
        for (FoodItem food : foods) {
            order.add(food.getName());
        }
        assertEquals(Arrays.asList("B", "c", "a", "d"), order);
    }

    @Test
    public void glutenFreeDietLeavesPastaOutOfItsCarbPriorities() {
        List<CarbSourceFood> carbs = Arrays.asList(new CarbSourceFood("rice"), new CarbSourceFood("pasta"), new CarbSourceFood("edamame"));
        // With no fats, the Gain muscle meal has two proteins and two carbs but no F.
        Meal meal = new Meal(proteins(new ProteinSourceFood("p1"), new ProteinSourceFood("p2")), carbs, new ArrayList<FatSourceFood>());

        // The Regular diet places edamame first and then pasta, whereas Gluten free takes rice in
        // place of pasta.
        assertEquals(Collections.singletonList(Arrays.asList("p1", "p2", "edamame", "pasta")),
                names(MetaDietGenerator.getDiet("Regular", meal, "Gain muscle", NONE).getDietMeals()));
        assertEquals(Collections.singletonList(Arrays.asList("p1", "p2", "edamame", "rice")),
                names(MetaDietGenerator.getDiet("Gluten free", meal, "Gain muscle", NONE).getDietMeals()));
    }

    @Test
    public void meatlessDietsDropANonMatchingHeadAndTakeTheProteinsBehindIt() {
        Meal meal = new Meal(proteins(new ProteinSourceFood("Chicken"), new ProteinSourceFood("Tofu", "vegan"),
                new ProteinSourceFood("Beans", "vegan")), carbs(6), new ArrayList<FatSourceFood>());
        // Chicken is dropped; Tofu sits among the carbs of the first meal, and Beans closes the
        // second.
        assertEquals(Arrays.asList(Arrays.asList("c1", "c2", "Tofu", "c3", "c4"), Arrays.asList("c5", "c6", "Beans")),
                names(new MetaDietVegan(meal, "Gain muscle", NONE).getDietMeals()));

        meal = new Meal(proteins(new ProteinSourceFood("Chicken"), new ProteinSourceFood("Eggs", "vegetarian"),
                new ProteinSourceFood("Omelette", "vegetarian"), new ProteinSourceFood("Tofu", "vegan")), carbs(6),
                new ArrayList<FatSourceFood>());
        // Chicken is dropped, Eggs goes to the first meal, and Omelette and Tofu go to the second.
        assertEquals(Arrays.asList(Arrays.asList("c1", "c2", "Eggs", "c3", "c4"), Arrays.asList("c5", "c6", "Omelette", "Tofu")),
                names(new MetaDietVegetarian(meal, "Gain muscle", NONE).getDietMeals()));
    }

    @Test
    public void vegetarianDietNeedsAFullProteinQuota() {
        ProteinSourceFood eggs = new ProteinSourceFood("Eggs", "eggs", "vegetarian");
        Meal lone = new Meal(proteins(eggs), carbs(4), new ArrayList<FatSourceFood>());
        // One protein is fewer than the Gain muscle quota of two, so the meal gets no protein,
        // only the four carbs.
        assertEquals(Collections.singletonList(Arrays.asList("c1", "c2", "c3", "c4")),
                names(new MetaDietVegetarian(lone, "Gain muscle", NONE).getDietMeals()));

        Meal pair = new Meal(proteins(eggs, new ProteinSourceFood("Omelette", "vegetarian")), carbs(4), new ArrayList<FatSourceFood>());
        // With two proteins the quota is met, so both are placed, and only three of the four carbs
        // are used.
        assertEquals(Collections.singletonList(Arrays.asList("c1", "c2", "Eggs", "Omelette", "c3")),
                names(new MetaDietVegetarian(pair, "Gain muscle", NONE).getDietMeals()));
    }

    @Test
    public void mealToStringListsEachFoodWithItsAllergens() {
        Meal meal = new Meal(proteins(new ProteinSourceFood("Ham", "pork")),
                Collections.singletonList(new CarbSourceFood("Rice")),
                Collections.singletonList(new FatSourceFood("Almonds", "treenuts")));
        // Sections appear in the order P, F, C, each header is followed by a space and a newline,
        // treenuts is shown as Tree nuts, and a food with no allergens shows [].
        assertEquals("P: \nHam [Pork]\nF: \nAlmonds [Tree nuts]\nC: \nRice []\n", meal.toString());
    }
}
