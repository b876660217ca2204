package alvoto.metaandroid.model.diet;

import java.util.ArrayList;
import java.util.List;

import alvoto.metaandroid.model.Meal;
import alvoto.metaandroid.model.foods.FoodItem;

/**
 * A subclass of MetaDiet.  This subclass handles prioritization of foods
 * for a vegan diet.
 *
 */
public class MetaDietVegan extends MetaDiet {
    /**
     * Each macros array holds {protein, fat, carb} items per meal, read by index 0, 1 and 2 below.
     * The three add up to the meal size, here 2 + 1 + 2 = 5.
     */
    private final int[] MUSCLE_SIZE_MACROS = {2, 1, 2};
    /**
     * Food names passed to the prioritize calls for this goal. Names are matched by the
     * superclass, not here.
     */
    private final String[] MUSCLE_SIZE_PROTEIN = {"oatmeal"};
    private final String[] MUSCLE_SIZE_FAT = {"peanut butter"};
    private final String[] MUSCLE_SIZE_CARB = {"pasta", "edamame", "lentils", "brown rice"};

    /**
     * Carb-heavy split of 1 protein, 1 fat and 3 carbs, still 5 items per meal.
     */
    private final int[] GAIN_WEIGHT_MACROS = {1, 1, 3};
    private final String[] GAIN_WEIGHT_PROTEIN = {"oatmeal"};
    private final String[] GAIN_WEIGHT_FAT = {};
    private final String[] GAIN_WEIGHT_CARB = {"pasta", "edamame", "lentils", "white rice"};

    /**
     * Only one carb per meal. When fats and proteins run out, the carb top-up fills the other four
     * slots, so a meal can become 5 carbs.
     */
    private final int[] LOSE_WEIGHT_MACROS = {2, 2, 1};
    private final String[] LOSE_WEIGHT_PROTEIN = {};
    private final String[] LOSE_WEIGHT_FAT = {};
    private final String[] LOSE_WEIGHT_CARB = {"lentils", "brown rice", "quinoa", "steamed", "kimchi"};

    /**
     * 1 protein, 2 fats and 2 carbs, 5 items per meal.
     */
    private final int[] BALANCED_MACROS = {1, 2, 2};
    private final String[] BALANCED_PROTEIN = {"oatmeal"};
    private final String[] BALANCED_FAT = {};
    private final String[] BALANCED_CARB = {"lentils", "brown rice", "quinoa", "steamed", "kimchi"};

    /**
     * This class keeps no state beyond the constant arrays. The source deques and the prioritize
     * methods live in the superclass.
     */
    public MetaDietVegan(Meal meal, String goal, List<String> restrictions) {
        super(meal, goal, restrictions);

    }

    /**
     * Build a muscle size diet for a vegan diet.
     *
     * @return The generated muscle size diet.
     */
    @Override
    public List<List<FoodItem>> generateMuscleSizeDiet() {
        // Meals are built by popping the shared source deques, so this call drains them, and a
        // later generate call starts from what is left. Meals take items from the front, so
        // prioritized foods land in the earliest meals.
        List<List<FoodItem>> muscleSizeMeals = new ArrayList<>();

        //sum the proportions of the macros to get the total amount of items in a meal
        int totalAmountItems = MUSCLE_SIZE_MACROS[0] + MUSCLE_SIZE_MACROS[1] + MUSCLE_SIZE_MACROS[2];

        //push priority foods to the top of their deques if necessary
        prioritizeProteinItems(mProteinSourceFoods, MUSCLE_SIZE_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, MUSCLE_SIZE_FAT);
        prioritizeCarbItems(mCarbSourceFoods, MUSCLE_SIZE_CARB);

        //build the diet until any of the macro types are out of items (carbs will most likely run out first)
        while (true) {
            List<FoodItem> currentMeal = new ArrayList<>();

            // Stop before a meal that cannot get its full carb quota. Each pass removes at least
            // that many carbs, so the loop always ends.
            if (mCarbSourceFoods.size() < MUSCLE_SIZE_MACROS[2]) {
                break;
            }

            // Carbs are taken first, so the size check above guarantees this quota is filled.
            int numItemsAdded = 0;
            for (int i = 0; i < MUSCLE_SIZE_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    numItemsAdded++;
                    currentMeal.add(mCarbSourceFoods.pop());
                }
            }

            // A missing fat only leaves the count short; carbs make it up below.
            for (int i = 0; i < MUSCLE_SIZE_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    currentMeal.add(mFatSourceFoods.pop());
                    numItemsAdded += 1;
                }
            }

            // A lone remaining protein is still offered even though the quota is 2. With an empty
            // deque this step is skipped.
            if ((mProteinSourceFoods.size() >= MUSCLE_SIZE_MACROS[0]) || (mProteinSourceFoods.size() == 1)) {
                for (int i = 0; i < MUSCLE_SIZE_MACROS[0]; i++) {
                    if (!mProteinSourceFoods.isEmpty()) {
                        // The head is taken off either way, and added only if its allergen list
                        // holds "vegan" in any case; otherwise it is dropped and this slot stays
                        // empty.
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            if (a.equalsIgnoreCase("vegan")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 2 carbs, no fat and no vegan protein give 2 of 5, so up to 3 more
            // carbs are popped.
            if (numItemsAdded < totalAmountItems) {
                // With no carbs left, the short meal is still kept, then generation stops.
                if (mCarbSourceFoods.isEmpty()) {
                    muscleSizeMeals.add(currentMeal);
                    break;
                } else {
                    // The count rises even when no carb is popped, so this ends after the
                    // shortfall and the meal may stay short.
                    while (numItemsAdded < totalAmountItems) {
                        if (!mCarbSourceFoods.isEmpty()) {
                            currentMeal.add(mCarbSourceFoods.pop());
                        }
                        numItemsAdded += 1;
                    }
                }
            }

            muscleSizeMeals.add(currentMeal);
        }

        return muscleSizeMeals;
    }

    /**
     * Build a gain weight diet for a vegan diet.
     *
     * @return The generated gain weight diet.
     */
    @Override
    public List<List<FoodItem>> generateGainWeightDiet() {
        // Same procedure as the muscle size diet with a 1/1/3 split. Only the carb deque ends the
        // loop.
        List<List<FoodItem>> gainWeightMeals = new ArrayList<>();

        //sum the proportions of the macros to get the total amount of items in a meal
        int totalAmountItems = GAIN_WEIGHT_MACROS[0] + GAIN_WEIGHT_MACROS[1] + GAIN_WEIGHT_MACROS[2];

        //push priority foods to the top of their deques if necessary
        prioritizeProteinItems(mProteinSourceFoods, GAIN_WEIGHT_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, GAIN_WEIGHT_FAT);
        prioritizeCarbItems(mCarbSourceFoods, GAIN_WEIGHT_CARB);

        //build the diet until any of the macro types are out of items (carbs will most likely run out first)
        while (true) {
            List<FoodItem> currentMeal = new ArrayList<>();

            // A meal needs 3 carbs to start, so a remainder of one or two carbs is left in the
            // deque.
            if (mCarbSourceFoods.size() < GAIN_WEIGHT_MACROS[2])
                break;

            int numItemsAdded = 0;
            for (int i = 0; i < GAIN_WEIGHT_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    numItemsAdded += 1;
                    currentMeal.add(mCarbSourceFoods.pop());
                }
            }

            for (int i = 0; i < GAIN_WEIGHT_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    currentMeal.add(mFatSourceFoods.pop());
                    numItemsAdded += 1;
                }
            }

            if ((mProteinSourceFoods.size() >= GAIN_WEIGHT_MACROS[0]) || (mProteinSourceFoods.size() == 1)) {
                for (int i = 0; i < GAIN_WEIGHT_MACROS[0]; i++) {
                    if (!mProteinSourceFoods.isEmpty()) {
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            if (a.equalsIgnoreCase("vegan")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 3 carbs, 1 fat and no vegan protein give 4 of 5, so one carb fills
            // the gap.
            if (numItemsAdded < totalAmountItems) {
                if (mCarbSourceFoods.isEmpty()) {
                    gainWeightMeals.add(currentMeal);
                    break;
                } else {
                    while (numItemsAdded < totalAmountItems) {
                        if (!mCarbSourceFoods.isEmpty()) {
                            currentMeal.add(mCarbSourceFoods.pop());
                        }
                        numItemsAdded += 1;
                    }
                }
            }

            gainWeightMeals.add(currentMeal);
        }

        return gainWeightMeals;
    }

    /**
     * Build a lose weight diet for a vegan diet.
     *
     * @return The generated lose weight diet.
     */
    @Override
    public List<List<FoodItem>> generateLoseWeightDiet() {
        // With a carb quota of 1, any non-empty carb deque starts a meal.
        List<List<FoodItem>> loseWeightMeals = new ArrayList<>();

        //sum the proportions of the macros to get the total amount of items in a meal
        int totalAmountItems = LOSE_WEIGHT_MACROS[0] + LOSE_WEIGHT_MACROS[1] + LOSE_WEIGHT_MACROS[2];

        //push priority foods to the top of their deques if necessary
        prioritizeProteinItems(mProteinSourceFoods, LOSE_WEIGHT_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, LOSE_WEIGHT_FAT);
        prioritizeCarbItems(mCarbSourceFoods, LOSE_WEIGHT_CARB);

        //build the diet until any of the macro types are out of items (carbs will most likely run out first)
        while (true) {
            List<FoodItem> currentMeal = new ArrayList<>();

            if (mCarbSourceFoods.size() < LOSE_WEIGHT_MACROS[2])
                break;

            int numItemsAdded = 0;
            for (int i = 0; i < LOSE_WEIGHT_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    numItemsAdded += 1;
                    currentMeal.add(mCarbSourceFoods.pop());
                }
            }

            for (int i = 0; i < LOSE_WEIGHT_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    currentMeal.add(mFatSourceFoods.pop());
                    numItemsAdded += 1;
                }
            }

            // With a quota of 2, a single remaining protein still passes this check.
            if ((mProteinSourceFoods.size() >= LOSE_WEIGHT_MACROS[0]) || (mProteinSourceFoods.size() == 1)) {
                for (int i = 0; i < LOSE_WEIGHT_MACROS[0]; i++) {
                    if (!mProteinSourceFoods.isEmpty()) {
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            if (a.equalsIgnoreCase("vegan")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 1 carb, 2 fats and no protein give 3 of 5, so 2 carbs are added if
            // available.
            if (numItemsAdded < totalAmountItems) {
                if (mCarbSourceFoods.isEmpty()) {
                    loseWeightMeals.add(currentMeal);
                    break;
                } else {
                    while (numItemsAdded < totalAmountItems) {
                        if (!mCarbSourceFoods.isEmpty()) {
                            currentMeal.add(mCarbSourceFoods.pop());
                        }
                        numItemsAdded += 1;
                    }
                }
            }

            loseWeightMeals.add(currentMeal);
        }

        return loseWeightMeals;
    }

    /**
     * Build a balanced nutrition diet for a vegan diet.
     *
     * @return The generated balanced nutrition diet.
     */
    @Override
    public List<List<FoodItem>> generateBalancedNutritionDiet() {
        // Same procedure with a 1/2/2 split.
        List<List<FoodItem>> balancedNutritionMeals = new ArrayList<>();

        //sum the proportions of the macros to get the total amount of items in a meal
        int totalAmountItems = BALANCED_MACROS[0] + BALANCED_MACROS[1] + BALANCED_MACROS[2];

        //push priority foods to the top of their deques if necessary
        prioritizeProteinItems(mProteinSourceFoods, BALANCED_PROTEIN);
        prioritizeFatItems(mFatSourceFoods, BALANCED_FAT);
        prioritizeCarbItems(mCarbSourceFoods, BALANCED_CARB);

        //build the diet until any of the macro types are out of items (carbs will most likely run out first)
        while (true) {
            List<FoodItem> currentMeal = new ArrayList<>();

            if (mCarbSourceFoods.size() < BALANCED_MACROS[2])
                break;

            int numItemsAdded = 0;
            for (int i = 0; i < BALANCED_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    numItemsAdded += 1;
                    currentMeal.add(mCarbSourceFoods.pop());
                }
            }

            for (int i = 0; i < BALANCED_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    currentMeal.add(mFatSourceFoods.pop());
                    numItemsAdded += 1;
                }
            }

            // With a quota of 1, the size-one clause adds nothing; any non-empty deque qualifies.
            if ((mProteinSourceFoods.size() >= BALANCED_MACROS[0]) || (mProteinSourceFoods.size() == 1)) {
                for (int i = 0; i < BALANCED_MACROS[0]; i++) {
                    if (!mProteinSourceFoods.isEmpty()) {
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            if (a.equalsIgnoreCase("vegan")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 2 carbs, no fats and 1 vegan protein give 3 of 5, so 2 more carbs are
            // popped.
            if (numItemsAdded < totalAmountItems) {
                if (mCarbSourceFoods.isEmpty()) {
                    balancedNutritionMeals.add(currentMeal);
                    break;
                } else {
                    while (numItemsAdded < totalAmountItems) {
                        if (!mCarbSourceFoods.isEmpty()) {
                            currentMeal.add(mCarbSourceFoods.pop());
                        }
                        numItemsAdded += 1;
                    }
                }
            }

            balancedNutritionMeals.add(currentMeal);
        }

        return balancedNutritionMeals;
    }


}
