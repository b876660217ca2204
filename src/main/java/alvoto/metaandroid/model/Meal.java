/*
 * Holds one meal as three food lists, one each for protein, carb and fat sources. A Meal is built
 * either with the no-argument constructor plus setters, which is the path Firebase uses, or with
 * the three-list constructor. toString renders the lists as plain text.
 */
package alvoto.metaandroid.model;

import java.util.List;

import alvoto.metaandroid.model.foods.CarbSourceFood;
import alvoto.metaandroid.model.foods.FatSourceFood;
import alvoto.metaandroid.model.foods.ProteinSourceFood;

public class Meal {
    //Class which defines the template of a meal
    //It contains lists of protein source, carb source and fat source food items
    private List<ProteinSourceFood> mProteinSourceFoods;
    private List<CarbSourceFood> mCarbSourceFoods;
    private List<FatSourceFood> mFatSourceFoods;

    //Empty constructor for Firebase
    public Meal() {
    }

    //Main constructor
    public Meal(List<ProteinSourceFood> proteins, List<CarbSourceFood> carbs, List<FatSourceFood> fats) {
        // The lists are stored by reference, not copied, so later changes the caller makes to them
        // show up in the meal.
        this.mProteinSourceFoods = proteins;
        this.mCarbSourceFoods = carbs;
        this.mFatSourceFoods = fats;
    }


    //Getter and setter methods
    public List<ProteinSourceFood> getProteinSourceFoods() {
        return mProteinSourceFoods;
    }

    public void setProteinSourceFoods(List<ProteinSourceFood> proteinSourceFoods) {
        mProteinSourceFoods = proteinSourceFoods;
    }

    public List<CarbSourceFood> getCarbSourceFoods() {
        return mCarbSourceFoods;
    }

    public void setCarbSourceFoods(List<CarbSourceFood> carbSourceFoods) {
        mCarbSourceFoods = carbSourceFoods;
    }

    public List<FatSourceFood> getFatSourceFoods() {
        return mFatSourceFoods;
    }

    public void setFatSourceFoods(List<FatSourceFood> fatSourceFoods) {
        mFatSourceFoods = fatSourceFoods;
    }


    @Override
    public String toString() {
        // Sections are written in the order protein, fat, carb, which differs from the
        // constructor's order. Each section is a one-letter header line followed by one line per
        // food: its name, a space, then its allergens. All three lists must be non-null, and an
        // empty list gives just its header line.
        String response = "";
        //List each food with its allergens
        response+="P: ";
        response+="\n";
        for (ProteinSourceFood food: mProteinSourceFoods){
            response += food.getName()+" "+food.getAllergens()+"\n";
        }
        response+="F: ";
        response+="\n";
        for (FatSourceFood food: mFatSourceFoods){
            response += food.getName()+" "+food.getAllergens()+"\n";
        }
        response+="C: ";
        response+="\n";
        for (CarbSourceFood food: mCarbSourceFoods){
            response += food.getName()+" "+food.getAllergens()+"\n";
        }
        return response;
    }
}
