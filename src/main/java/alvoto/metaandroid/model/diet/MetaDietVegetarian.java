package alvoto.metaandroid.model.diet;

import java.util.ArrayList;
import java.util.List;

import alvoto.metaandroid.model.Meal;
import alvoto.metaandroid.model.foods.FoodItem;

/**
 * A subclass of MetaDiet.  This subclass handles prioritization of foods
 * for a vegetarian diet.
 *
 */
public class MetaDietVegetarian extends MetaDiet {
    /**
     * {protein, fat, carb} items per meal, read by index 0, 1 and 2. Here 2 + 1 + 2 = 5 items.
     */
    private final int[] MUSCLE_SIZE_MACROS = {2, 1, 2};
    /**
     * Names passed to the prioritize calls for this goal; matching is done by the superclass.
     */
    private final String[] MUSCLE_SIZE_PROTEIN = {"eggs", "oatmeal"};
    private final String[] MUSCLE_SIZE_FAT = {"peanut butter"};
    private final String[] MUSCLE_SIZE_CARB = {"pasta", "edamame", "lentils", "brown rice"};

    /**
     * 1 protein, 1 fat and 3 carbs, 5 items per meal.
     */
    private final int[] GAIN_WEIGHT_MACROS = {1, 1, 3};
    private final String[] GAIN_WEIGHT_PROTEIN = {"eggs", "oatmeal"};
    private final String[] GAIN_WEIGHT_FAT = {};
    private final String[] GAIN_WEIGHT_CARB = {"edamame", "lentils", "white rice"};

    /**
     * One carb per meal, so missing fats and proteins can turn a meal into 5 carbs.
     */
    private final int[] LOSE_WEIGHT_MACROS = {2, 2, 1};
    private final String[] LOSE_WEIGHT_PROTEIN = {};
    private final String[] LOSE_WEIGHT_FAT = {};
    private final String[] LOSE_WEIGHT_CARB = {"lentils", "brown rice", "quinoa", "steamed", "kimchi"};

    /**
     * 1 protein, 2 fats and 2 carbs, 5 items per meal.
     */
    private final int[] BALANCED_MACROS = {1, 2, 2};
    private final String[] BALANCED_PROTEIN = {"eggs", "oatmeal"};
    private final String[] BALANCED_FAT = {};
    private final String[] BALANCED_CARB = {"lentils", "brown rice", "quinoa", "steamed", "kimchi"};

    /**
     * No state beyond the constant arrays; the deques and prioritize methods belong to the
     * superclass.
     */
    public MetaDietVegetarian(Meal meal, String goal, List<String> restrictions) {
        super(meal, goal, restrictions);

    }

    /**
     * Build a muscle size diet for a vegetarian diet.
     *
     * @return The generated muscle size diet.
     */
    @Override
    public List<List<FoodItem>> generateMuscleSizeDiet() {
        // Popping drains the shared deques, so a later generate call sees only what is left.
        // Prioritized items sit at the front and go into the first meals.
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

            // Each pass removes at least 2 carbs or stops here, so the loop ends.
            if (mCarbSourceFoods.size() < MUSCLE_SIZE_MACROS[2]) {
                break;
            }

            int numItemsAdded = 0;
            // Carbs go first, so the check above guarantees this quota is met.
            for (int i = 0; i < MUSCLE_SIZE_MACROS[2]; i++) {
                if (!mCarbSourceFoods.isEmpty()) {
                    numItemsAdded++;
                    currentMeal.add(mCarbSourceFoods.pop());
                }
            }

            // A missing fat just leaves the meal short until the carb top-up below.
            for (int i = 0; i < MUSCLE_SIZE_MACROS[1]; i++) {
                if (!mFatSourceFoods.isEmpty()) {
                    currentMeal.add(mFatSourceFoods.pop());
                    numItemsAdded += 1;
                }
            }

            // Unlike the vegan class, this needs at least the full quota. With a quota of 2, a
            // single remaining protein is not used and stays in the deque.
            if ((mProteinSourceFoods.size() >= MUSCLE_SIZE_MACROS[0])) {
                for (int i = 0; i < MUSCLE_SIZE_MACROS[0]; i++) {
                    // This passes whenever the deque is non-empty, since a size of 1 is already
                    // non-empty.
                    if (!mProteinSourceFoods.isEmpty() || (mProteinSourceFoods.size() == 1)) {
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            // Either a "vegan" or a "vegetarian" tag, in any case, lets the head
                            // be added. Otherwise it is dropped and this slot stays empty.
                            if (a.equalsIgnoreCase("vegan") || a.equalsIgnoreCase("vegetarian")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 2 carbs, 1 fat and no taken protein give 3 of 5, so 2 carbs are added if
            // present.
            if (numItemsAdded < totalAmountItems) {
                // Out of carbs: keep the short meal and stop.
                if (mCarbSourceFoods.isEmpty()) {
                    muscleSizeMeals.add(currentMeal);
                    break;
                } else {
                    // The count rises even when nothing is popped, so this ends and the meal may
                    // stay short.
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
     * Build a gain weight diet for a vegetarian diet.
     *
     * @return The generated gain weight diet.
     */
    @Override
    public List<List<FoodItem>> generateGainWeightDiet() {
        // Same procedure with a 1/1/3 split. A remainder of one or two carbs starts no meal.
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

            // With a quota of 1, any non-empty protein deque qualifies.
            if ((mProteinSourceFoods.size() >= GAIN_WEIGHT_MACROS[0])) {
                for (int i = 0; i < GAIN_WEIGHT_MACROS[0]; i++) {
                    if (!mProteinSourceFoods.isEmpty() || (mProteinSourceFoods.size() == 1)) {
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            if (a.equalsIgnoreCase("vegan") || a.equalsIgnoreCase("vegetarian")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 3 carbs, no fat and 1 protein give 4 of 5, so one carb is added.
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
     * Build a lose weight diet for a vegetarian diet.
     *
     * @return The generated lose weight diet.
     */
    @Override
    public List<List<FoodItem>> generateLoseWeightDiet() {
        // Carb quota of 1, so any non-empty carb deque starts a meal.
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

            // With a quota of 2, a last single protein is not used here.
            if ((mProteinSourceFoods.size() >= LOSE_WEIGHT_MACROS[0])) {
                for (int i = 0; i < LOSE_WEIGHT_MACROS[0]; i++) {
                    if (!mProteinSourceFoods.isEmpty() || (mProteinSourceFoods.size() == 1)) {
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            if (a.equalsIgnoreCase("vegan") || a.equalsIgnoreCase("vegetarian")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 1 carb, 2 fats and no protein give 3 of 5, so 2 carbs fill the rest.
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
     * Build a balanced nutrition diet for a vegetarian diet.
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

            // Quota of 1, so this passes whenever a protein remains.
            if ((mProteinSourceFoods.size() >= BALANCED_MACROS[0])) {
                for (int i = 0; i < BALANCED_MACROS[0]; i++) {
                    if (!mProteinSourceFoods.isEmpty() || (mProteinSourceFoods.size() == 1)) {
                        FoodItem protein = mProteinSourceFoods.pop();
                        for (String a : protein.getAllergens()) {
                            if (a.equalsIgnoreCase("vegan") || a.equalsIgnoreCase("vegetarian")) {
                                currentMeal.add(protein);
                                numItemsAdded += 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Example: 2 carbs, 1 fat and 1 protein give 4 of 5, so one carb is added.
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
