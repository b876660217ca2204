/*
 * Builds meal plans for a goal from a Meal's protein, carb and fat foods, after dropping any food
 * whose allergens match a restriction. The constructor copies the three food lists, filters the
 * copies, then loads them into linked lists. Subclasses reorder those linked lists with the
 * prioritize methods and pop from them to assemble meals. getDietMeals picks one of four generate
 * methods by a keyword in the goal text. The linked lists are shared state that generating
 * consumes, so a second call on the same instance sees only what is left.
 */
package alvoto.metaandroid.model.diet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import alvoto.metaandroid.model.Meal;
import alvoto.metaandroid.model.foods.CarbSourceFood;
import alvoto.metaandroid.model.foods.FatSourceFood;
import alvoto.metaandroid.model.foods.FoodItem;
import alvoto.metaandroid.model.foods.ProteinSourceFood;

public abstract class MetaDiet implements MetaDietInterface {
    protected Meal mMeal;
    /**
     * A food is dropped when its getAllergens() contains any of these strings.
     */
    protected List<String> mRestrictions;
    protected String mNutritionalGoal;

    //  The lists below are the lists that you create the menu with.
    protected List<ProteinSourceFood> mProteinSourceList;
    protected List<CarbSourceFood> mCarbSourceList;
    protected List<FatSourceFood> mFatSourceList;

    //  These are the linked lists you use to pull menu items from within the
    // specific class files.
    protected LinkedList<ProteinSourceFood> mProteinSourceFoods;
    protected LinkedList<FatSourceFood> mFatSourceFoods;
    protected LinkedList<CarbSourceFood> mCarbSourceFoods;

    /**
     * Meal and restrictions must be non-null, since filterRestrictions loops over both. Filtering
     * has to run after the array copies exist and before the linked lists are built, or restricted
     * foods would reach the queues.
     */
    public MetaDiet(Meal meal, String nutritionalGoal, List<String> restrictions) {
        mMeal = meal;

        mRestrictions = restrictions;

        mNutritionalGoal = nutritionalGoal;

        // Initialize the Lists with the values from the Meal
        mProteinSourceList = new ArrayList<>(mMeal.getProteinSourceFoods());
        mCarbSourceList = new ArrayList<>(mMeal.getCarbSourceFoods());
        mFatSourceList = new ArrayList<>(mMeal.getFatSourceFoods());

        // Filter the Lists with everything the user is allergic to
        filterRestrictions();

        // Initialize the Linked Lists with the values from the now-filtered Array Lists
        mProteinSourceFoods = new LinkedList<>(mProteinSourceList);
        mFatSourceFoods = new LinkedList<>(mFatSourceList);
        mCarbSourceFoods = new LinkedList<>(mCarbSourceList);

    }

    public MetaDiet() {

    }

    public Meal getMeal() {
        return mMeal;
    }

    /**
     * Stores the meal only; the food lists built by the constructor are not rebuilt or refiltered.
     */
    public void setMeal(Meal meal) {
        this.mMeal = meal;
    }

    public List<String> getRestrictions() {
        return mRestrictions;
    }

    public void setRestrictions(List<String> restrictions) {
        this.mRestrictions = restrictions;
    }

    public String getNutritionalGoal() {
        return mNutritionalGoal;
    }

    public void setNutritionalGoal(String nutritionalGoal) {
        this.mNutritionalGoal = nutritionalGoal;
    }

    /**
     * Iterates the Meal's own lists rather than the copies being edited, so removing from the
     * copies cannot disturb the loops. Each matching food and restriction pair calls
     * remove(Object), which drops at most one equal entry, so a food listed once and hit by two
     * restrictions is removed once and the extra call returns false.
     */
    private void filterRestrictions() {
        for (ProteinSourceFood proteinSourceFood : mMeal.getProteinSourceFoods()) {
            for (String allergy : mRestrictions) {
                if (proteinSourceFood.getAllergens().contains(allergy)) {
                    mProteinSourceList.remove(proteinSourceFood);
                }
            }
        }
        for (CarbSourceFood carbSourceFood : mMeal.getCarbSourceFoods()) {
            for (String allergy : mRestrictions) {
                if (carbSourceFood.getAllergens().contains(allergy)) {
                    mCarbSourceList.remove(carbSourceFood);
                }
            }
        }
        for (FatSourceFood fatSourceFood : mMeal.getFatSourceFoods()) {
            for (String allergy : mRestrictions) {
                if (fatSourceFood.getAllergens().contains(allergy)) {
                    mFatSourceList.remove(fatSourceFood);
                }
            }
        }
    }

    // Moves matching items to the front; each pass starts after the items already moved.
    protected void prioritizeProteinItems(LinkedList<ProteinSourceFood> foodList, String[] prioritizedList) {
        // j marks where the unmoved tail starts and i walks the names; a match needs the whole
        // name to be equal, ignoring case. Because offerFirst puts each match at the head, later
        // names end up ahead of earlier ones: [rice, beef, eggs, chicken] with names [beef,
        // chicken] becomes [beef, rice, eggs, chicken], then [chicken, beef, rice, eggs].
        int i = 0;
        int j = 0;
        while (i < prioritizedList.length) {
            int moved = j;
            for (; j < foodList.size(); j++) {
                if (foodList.get(j).getName().equalsIgnoreCase(prioritizedList[i])) {
                    ProteinSourceFood foodItem = foodList.get(j);
                    // Removing the match at j and pushing it to the head leaves every item after j
                    // at its old index, so j++ continues with the next unscanned item.
                    foodList.remove(foodItem);
                    foodList.offerFirst(foodItem);
                    moved++;
                }
            }
            i++;
            j = moved;
        }
    }

    protected void prioritizeCarbItems(LinkedList<CarbSourceFood> foodList, String[] prioritizedList) {
        int i = 0;
        int j = 0;
        while (i < prioritizedList.length) {
            int moved = j;
            for (; j < foodList.size(); j++) {
                if (foodList.get(j).getName().equalsIgnoreCase(prioritizedList[i])) {
                    CarbSourceFood foodItem = foodList.get(j);
                    foodList.remove(foodItem);
                    foodList.offerFirst(foodItem);
                    moved++;
                }
            }
            i++;
            j = moved;
        }
    }

    /**
     * Same reordering for fat foods; an empty name array leaves the list untouched.
     */
    protected void prioritizeFatItems(LinkedList<FatSourceFood> foodList, String[] prioritizedList) {
        int i = 0;
        int j = 0;
        while (i < prioritizedList.length) {
            int moved = j;
            for (; j < foodList.size(); j++) {
                if (foodList.get(j).getName().equalsIgnoreCase(prioritizedList[i])) {
                    FatSourceFood foodItem = foodList.get(j);
                    foodList.remove(foodItem);
                    foodList.offerFirst(foodItem);
                    moved++;
                }
            }
            i++;
            j = moved;
        }
    }

    /**
     * Lowercases the goal and checks substrings in a fixed order, so the first hit wins: "Lose
     * weight" and "lose weight, balanced" both go to generateLoseWeightDiet. A goal matching none,
     * such as "maintain", returns null, and a null goal throws NullPointerException at
     * toLowerCase.
     */
    public List<List<FoodItem>> getDietMeals() {
        List<List<FoodItem>> meals;
        String nutritionalGoal = getNutritionalGoal().toLowerCase();
        if (nutritionalGoal.contains("lose")) {
            meals = generateLoseWeightDiet();
        } else if (nutritionalGoal.contains("gain weight")) {
            meals = generateGainWeightDiet();
        } else if (nutritionalGoal.contains("gain muscle")) {
            meals = generateMuscleSizeDiet();
        } else if (nutritionalGoal.contains("balanced")) {
            meals = generateBalancedNutritionDiet();
        } else {
            meals = null;
        }
        return meals;
    }

    /**
     * Base versions return null; getDietMeals passes that through unless a subclass overrides
     * them.
     */
    @Override
    public List<List<FoodItem>> generateMuscleSizeDiet() {
        return null;
    }

    @Override
    public List<List<FoodItem>> generateGainWeightDiet() {
        return null;
    }

    @Override
    public List<List<FoodItem>> generateLoseWeightDiet() {
        return null;
    }

    @Override
    public List<List<FoodItem>> generateBalancedNutritionDiet() {
        return null;
    }

}
