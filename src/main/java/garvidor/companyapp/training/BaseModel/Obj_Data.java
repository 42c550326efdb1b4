package garvidor.companyapp.training.BaseModel;

/**
 * One item of any list the server sends (a training, product, story, category, teacher...).
 * Prices are strings: "0" free, "-2" registered, "-1" and "-3" hidden, else an amount in toman.
 */
public class Obj_Data {
    private int id;
    private String uuid;
    private String title;
    private String parent_title;
    private String price;
    private String ex_price;
    private String img;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getParent_title() {
        return parent_title;
    }

    public String getPrice() {
        return price;
    }

    public String getEx_price() {
        return ex_price;
    }

    public String getImg() {
        return img;
    }
}
