/*
 * A record of one generated meal, with every field kept as a string: diet type, goal, restaurant,
 * meal text, macro match, date, time and restaurant photo. The empty constructor and the getters
 * and setters let Firebase map it, and MetaUser keeps these records in its pastMeals map.
 */
package alvoto.metaandroid.model;

public class PastMeal
{
    private String dietType;
    private String nutritionalGoal;
    private String restaurantName;
    private String mealGenerated;
    /**
     * The match percentage is a String, so whoever builds the record does any number formatting.
     */
    private String macrosMatchPercentage;
    private String date;
    private String timestamp;
    private String restaurantPhotoUrl;

    /**
     * Arguments are stored positionally: time goes into timestamp and photoUrl into
     * restaurantPhotoUrl. Because every parameter is a String, swapped arguments still compile.
     */
    public PastMeal(String dietT, String nutritionG, String restN, String meal, String match, String date, String time, String photoUrl){
        this.dietType = dietT;
        this.nutritionalGoal = nutritionG;
        this.restaurantName = restN;
        this.mealGenerated = meal;
        this.macrosMatchPercentage = match;
        this.date = date;
        this.timestamp = time;
        this.restaurantPhotoUrl = photoUrl;
    }

    public PastMeal () {
        //Firebase empty constructor
    }

    //Getters and setters

    public String getDietType() {
        return dietType;
    }

    public void setDietType(String dietType) {
        this.dietType = dietType;
    }

    public String getNutritionalGoal() {
        return nutritionalGoal;
    }

    public void setNutritionalGoal(String nutritionalGoal) {
        this.nutritionalGoal = nutritionalGoal;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getMealGenerated() {
        return mealGenerated;
    }

    public void setMealGenerated(String mealGenerated) {
        this.mealGenerated = mealGenerated;
    }

    public String getMacrosMatchPercentage() {
        return macrosMatchPercentage;
    }

    public void setMacrosMatchPercentage(String macrosMatchPercentage) {
        this.macrosMatchPercentage = macrosMatchPercentage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRestaurantPhotoUrl() {
        return restaurantPhotoUrl;
    }

    public void setRestaurantPhotoUrl(String restaurantPhotoUrl) {
        this.restaurantPhotoUrl = restaurantPhotoUrl;
    }

    /**
     * The text leaves out timestamp and restaurantPhotoUrl.
     */
    @Override
    public String toString() {
        return "PastMeal{" +
                "dietType='" + dietType + '\'' +
                ", nutritionalGoal='" + nutritionalGoal + '\'' +
                ", restaurantName='" + restaurantName + '\'' +
                ", mealGenerated='" + mealGenerated + '\'' +
                ", macrosMatchPercentage='" + macrosMatchPercentage + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
