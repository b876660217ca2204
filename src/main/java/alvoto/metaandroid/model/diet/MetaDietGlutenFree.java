/*
 * Builds meals for four goals from the allergen-filtered food queues. For each goal a name list
 * decides which foods are served first and macro counts decide how many of each type go into a
 * meal. Its constants match MetaDietFitness except that the muscle-size and gain-weight carb lists
 * lack "pasta". Each generate method reorders the three queues, then takes proteins, carbs and
 * fats from their heads until proteins or carbs run short.
 */
package alvoto.metaandroid.model.diet;

import java.util.ArrayList;
import java.util.List;

import alvoto.metaandroid.model.Meal;
import alvoto.metaandroid.model.foods.FoodItem;

public class MetaDietGlutenFree extends MetaDiet{
    /**
     * Per-meal counts read as protein, fat, carb: two proteins, one fat and two carbs.
     */
    private final int[] MUSCLE_SIZE_MACROS = {2, 1, 2};
    private final String[] MUSCLE_SIZE_PROTEIN = {"beef", "turkey", "eggs", "chicken", "oatmeal", "ham", "fish", "salmon"};
    private final String[] MUSCLE_SIZE_FAT = {"peanut butter"};
    /**
     * Matched carbs are placed at the head in reverse list order, so "brown rice" foods are taken
     * before "lentils", which come before "edamame".
     */
    private final String[] MUSCLE_SIZE_CARB = {"edamame", "lentils", "brown rice"};

    /**
     * One protein, one fat and three carbs per meal.
     */
    private final int[] GAIN_WEIGHT_MACROS = {1, 1, 3};
    private final String[] GAIN_WEIGHT_PROTEIN = {"beef", "eggs", "bacon", "chicken", "oatmeal", "ham", "salmon"};
    private final String[] GAIN_WEIGHT_FAT = {};
    private final String[] GAIN_WEIGHT_CARB = {"edamame", "lentils", "white rice"};

    /**
     * Two proteins, two fats and one carb per meal.
     */
    private final int[] LOSE_WEIGHT_MACROS = {2, 2, 1};
    /**
     * Only foods whose whole name equals one of these, ignoring case, are moved; a food named
     * "Boiled chicken" matches neither "boiled" nor "chicken".
     */
    private final String[] LOSE_WEIGHT_PROTEIN = {"turkey", "chicken", "fish", "boiled"};
    private final String[] LOSE_WEIGHT_FAT = {};
    private final String[] LOSE_WEIGHT_CARB = {"lentils", "brown rice", "quinoa", "steamed", "kimchi"};

    private final int[] BALANCED_MACROS = {1, 2, 2};
    private final String[] BALANCED_PROTEIN = {"bacon", "chicken", "turkey", "fish", "beef", "eggs", "oatmeal"};
    private final String[] BALANCED_FAT = {};
    private final String[] BALANCED_CARB = {"lentils", "brown rice", "quinoa", "steamed", "kimchi"};


    /**
     * Restriction filtering and queue setup run in the superclass constructor before any goal
     * method uses the queues.
     */
    public MetaDietGlutenFree(Meal meal, String nutritionalGoal, List<String> restrictions) {
        super(meal, nutritionalGoal, restrictions);
    }


    @Override
    public List<List<FoodItem>> generateMuscleSizeDiet() {
        // Holds one list per meal in the order built; it is empty, not null, if fewer than two
        // proteins or two carbs survive filtering.
        List<List<FoodItem>> result = new ArrayList<>();
        prioritizeProteinItems(mProteinSourceFoods, MUSCLE_SIZE_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, MUSCLE_SIZE_FAT);
        prioritizeCarbItems(mCarbSourceFoods, MUSCLE_SIZE_CARB);

        // Stops when proteins drop below two or carbs below two; a leftover single protein or any
        // remaining fat stays in its queue.
        while (mProteinSourceFoods.size() >= MUSCLE_SIZE_MACROS[0]
                && mCarbSourceFoods.size() >= MUSCLE_SIZE_MACROS[2]) {
            List<FoodItem> list = new ArrayList<>();

            for (int i = 0; i < MUSCLE_SIZE_MACROS[0]; i++) {
                if (!mProteinSourceFoods.isEmpty()) {
                    FoodItem food = mProteinSourceFoods.pop();
                    list.add(food);
                }
            }
            for (int i = 0; i < MUSCLE_SIZE_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    FoodItem food = mCarbSourceFoods.pop();
                    list.add(food);
                }
            }
            // Adds at most one fat per meal; the isEmpty check covers the case of the fat queue
            // running out first.
            for (int i = 0; i < MUSCLE_SIZE_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    FoodItem food = mFatSourceFoods.pop();
                    list.add(food);
                }
            }
            result.add(list);
        }

        return result;
    }

    @Override
    public List<List<FoodItem>> generateGainWeightDiet() {
        List<List<FoodItem>> result = new ArrayList<>();
        prioritizeProteinItems(mProteinSourceFoods, GAIN_WEIGHT_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, GAIN_WEIGHT_FAT);
        prioritizeCarbItems(mCarbSourceFoods, GAIN_WEIGHT_CARB);

        // Example: 2 proteins and 8 carbs yield two meals of one protein and three carbs each,
        // leaving 2 carbs.
        while (mProteinSourceFoods.size() >= GAIN_WEIGHT_MACROS[0]
                && mCarbSourceFoods.size() >= GAIN_WEIGHT_MACROS[2]) {
            List<FoodItem> list = new ArrayList<>();

            for (int i = 0; i < GAIN_WEIGHT_MACROS[0]; i++) {
                if (!mProteinSourceFoods.isEmpty()) {
                    FoodItem food = mProteinSourceFoods.pop();
                    list.add(food);
                }
            }
            for (int i = 0; i < GAIN_WEIGHT_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    FoodItem food = mCarbSourceFoods.pop();
                    list.add(food);
                }
            }
            for (int i = 0; i < GAIN_WEIGHT_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    FoodItem food = mFatSourceFoods.pop();
                    list.add(food);
                }
            }
            result.add(list);
        }

        return result;
    }

    @Override
    public List<List<FoodItem>> generateLoseWeightDiet() {
        // Reorders queues that an earlier generate call may already have drained, since all four
        // methods pop from the same fields.
        List<List<FoodItem>> result = new ArrayList<>();
        prioritizeProteinItems(mProteinSourceFoods, LOSE_WEIGHT_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, LOSE_WEIGHT_FAT);
        prioritizeCarbItems(mCarbSourceFoods, LOSE_WEIGHT_CARB);

        // Two proteins and one carb per meal: 6 proteins and 2 carbs make two meals, and the
        // remaining 2 proteins wait for a carb that is not there.
        while (mProteinSourceFoods.size() >= LOSE_WEIGHT_MACROS[0]
                && mCarbSourceFoods.size() >= LOSE_WEIGHT_MACROS[2]) {
            List<FoodItem> list = new ArrayList<>();

            for (int i = 0; i < LOSE_WEIGHT_MACROS[0]; i++) {
                if (!mProteinSourceFoods.isEmpty()) {
                    FoodItem food = mProteinSourceFoods.pop();
                    list.add(food);
                }
            }
            for (int i = 0; i < LOSE_WEIGHT_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    FoodItem food = mCarbSourceFoods.pop();
                    list.add(food);
                }
            }
            // Up to two fats per meal; with an empty fat name list, fats come out in the meal's
            // own order minus the restricted ones.
            for (int i = 0; i < LOSE_WEIGHT_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    FoodItem food = mFatSourceFoods.pop();
                    list.add(food);
                }
            }
            result.add(list);
        }

        return result;
    }

    @Override
    public List<List<FoodItem>> generateBalancedNutritionDiet() {
        List<List<FoodItem>> result = new ArrayList<>();
        prioritizeProteinItems(mProteinSourceFoods, BALANCED_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, BALANCED_FAT);
        prioritizeCarbItems(mCarbSourceFoods, BALANCED_CARB);

        // One protein and two carbs gate each meal: 3 proteins and 5 carbs make two meals, and the
        // third is blocked by the single carb left.
        while (mProteinSourceFoods.size() >= BALANCED_MACROS[0]
                && mCarbSourceFoods.size() >= BALANCED_MACROS[2]) {
            List<FoodItem> list = new ArrayList<>();

            for (int i = 0; i < BALANCED_MACROS[0]; i++) {
                if (!mProteinSourceFoods.isEmpty()) {
                    FoodItem food = mProteinSourceFoods.pop();
                    list.add(food);
                }
            }
            for (int i = 0; i < BALANCED_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    FoodItem food = mCarbSourceFoods.pop();
                    list.add(food);
                }
            }
            for (int i = 0; i < BALANCED_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    FoodItem food = mFatSourceFoods.pop();
                    list.add(food);
                }
            }
            result.add(list);
        }

        return result;
    }

}
