package alvoto.metaandroid.model;

/**
 * A restaurant as stored under "restaurants"; its id is the key it is stored under.
 */
public class Restaurant {
    private String id;
    private String name;
    private String photoUrl;

    public Restaurant() {
        //Empty constructor for Firebase
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
