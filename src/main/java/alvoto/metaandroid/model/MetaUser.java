/*
 * The user profile stored under users/<uid> in the Realtime Database. Firebase builds it through
 * the empty constructor and the getters and setters. SplashScreenActivity creates one with the
 * four-argument constructor on a first sign-in. Restrictions are held as a map, and
 * getRestrictionsAsList exposes only the map's keys.
 */
package alvoto.metaandroid.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MetaUser {
    private String userUid;
    private String email;
    private String name;
    private String photoUrl;
    private String goal;
    private String dietType;
    /**
     * Only the keys matter to getRestrictionsAsList; the Boolean values do not affect it.
     */
    private HashMap<String, Boolean> restrictions;
    private boolean premiumUser;
    /**
     * Both constructors leave this null until a setter or Firebase fills it.
     */
    private HashMap<String, PastMeal> pastMeals;
    //Constructors
    public MetaUser(){
    //Empty constructor for Firebase
    }
    /**
     * A null name, email or photo URL becomes the text "None", so those fields are non-null after
     * this constructor, while restrictions and pastMeals stay null. A new user starts as
     * non-premium, with LOSE_WEIGHT as the goal and "Regular" as the diet type.
     */
    public MetaUser (String userid, String userName, String email, String photoUrl){
        this.userUid = userid;
        this.name = userName == null?"None":userName;
        this.email = email == null?"None": email;
        this.photoUrl = photoUrl==null?"None": photoUrl;
        this.premiumUser = false;
        this.goal = GoalsConstants.FitnessGoal.LOSE_WEIGHT;
        this.dietType = GoalsConstants.DietType.FITNESS;
    }

    //Getters and setters
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public HashMap<String, Boolean> getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(HashMap<String, Boolean> restrictions) {
        this.restrictions = restrictions;
    }

    public boolean isPremiumUser() {
        return premiumUser;
    }

    public void setPremiumUser(boolean premiumUser) {
        this.premiumUser = premiumUser;
    }

    public HashMap<String, PastMeal> getPastMeals() {
        return pastMeals;
    }

    public void setPastMeals(HashMap<String, PastMeal> pastMeals) {
        this.pastMeals = pastMeals;
    }

    public String getDietType() {
        return dietType;
    }

    public void setDietType(String dietType) {
        this.dietType = dietType;
    }

    /**
     * Returns a fresh list of the restriction keys in the HashMap's iteration order, which is not
     * fixed. An unset map gives an empty list rather than null.
     */
    public List<String> getRestrictionsAsList(){
        List<String> response = new ArrayList<>();
        if(this.restrictions != null) {
            response.addAll(this.restrictions.keySet());
        }
        return response;
    }
    @Override
    public String toString() {
        return "MetaUser{" +
                "userUid='" + userUid + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", goal='" + goal + '\'' +
                ", restrictions=" + restrictions +
                ", premiumUser=" + premiumUser +
                ", pastMeals=" + pastMeals +
                ", dietType='" + dietType + '\'' +
                '}';
    }
}
